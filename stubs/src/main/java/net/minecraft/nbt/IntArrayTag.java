// Stand-in for net.minecraft.nbt.IntArrayTag (Minecraft 1.20.1 host).
package net.minecraft.nbt;

import java.util.Arrays;

/**
 * Only a Tag here, while the host's class is a collection of int tags with list methods.
 */
public final class IntArrayTag implements Tag {
    private final int[] value;

    public IntArrayTag(int[] value) {
        this.value = value;
    }

    public int[] getAsIntArray() {
        return value;
    }

    @Override
    public byte getId() {
        return 11;
    }

    @Override
    public IntArrayTag m_6426_() {
        return new IntArrayTag(value.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayTag other && Arrays.equals(other.value, value);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(value);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[I;");
        for (int i = 0; i < value.length; i++) {
            b.append(i == 0 ? "" : ",").append(value[i]);
        }
        return b.append(']').toString();
    }
}
