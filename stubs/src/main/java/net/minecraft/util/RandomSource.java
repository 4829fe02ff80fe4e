// Stand-in for net.minecraft.util.RandomSource (Minecraft 1.20.1 host).
package net.minecraft.util;

import java.util.Random;

/**
 * Seeded sources wrap java.util.Random; the host's interface also has fork and ranged draws, which
 * this stub lacks.
 */
public interface RandomSource {

    static RandomSource m_216327_() {
        return m_216335_(new Random().nextLong());
    }

    static RandomSource m_216335_(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public void m_188584_(long newSeed) {
                random.setSeed(newSeed);
            }

            @Override
            public int m_188502_() {
                return random.nextInt();
            }

            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public double m_188500_() {
                return random.nextDouble();
            }

            @Override
            public float m_188501_() {
                return random.nextFloat();
            }

            @Override
            public boolean m_188499_() {
                return random.nextBoolean();
            }

            @Override
            public double m_188583_() {
                return random.nextGaussian();
            }
        };
    }

    void m_188584_(long seed);

    int m_188502_();

    int m_188503_(int bound);

    double m_188500_();

    float m_188501_();

    boolean m_188499_();

    double m_188583_();
}
