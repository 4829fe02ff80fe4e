// Stand-in for net.minecraft.nbt.Tag (Minecraft 1.20.1 host).
package net.minecraft.nbt;

public interface Tag {

    /** The type id: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array. */
    byte getId();

    Tag m_6426_();
}
