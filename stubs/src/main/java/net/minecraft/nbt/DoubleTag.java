// Stand-in for net.minecraft.nbt.DoubleTag (Minecraft 1.20.1 host).
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {

    private DoubleTag(double value) {
        super((byte) 6, value);
    }

    /**
     * A new tag on each call; the host reuses one shared tag for zero.
     */
    public static DoubleTag m_128500_(double value) {
        return new DoubleTag(value);
    }
}
