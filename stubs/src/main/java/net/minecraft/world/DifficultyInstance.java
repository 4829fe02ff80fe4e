// Stand-in for net.minecraft.world.DifficultyInstance (Minecraft 1.20.1 host).
package net.minecraft.world;

public class DifficultyInstance {
    private final float effectiveDifficulty;

    /**
     * The game derives this value from difficulty, times and moon phase; here it is passed in and
     * never read.
     */
    public DifficultyInstance(float effectiveDifficulty) {
        this.effectiveDifficulty = effectiveDifficulty;
    }

}
