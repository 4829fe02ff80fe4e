// Stand-in for net.minecraft.nbt.NumericTag (Minecraft 1.20.1 host).
package net.minecraft.nbt;

/**
 * One class with a type id serves every number type; Minecraft's is abstract, with subclasses such
 * as IntTag.
 */
public class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    protected NumericTag(byte id, Number value) {
        this.id = id;
        this.value = value;
    }

    public static NumericTag ofByte(byte value) {
        return new NumericTag((byte) 1, value);
    }

    public static NumericTag ofInt(int value) {
        return new NumericTag((byte) 3, value);
    }

    public static NumericTag ofLong(long value) {
        return new NumericTag((byte) 4, value);
    }

    public static NumericTag ofFloat(float value) {
        return new NumericTag((byte) 5, value);
    }

    public Number getAsNumber() {
        return value;
    }

    @Override
    public byte getId() {
        return id;
    }

    @Override
    public NumericTag m_6426_() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericTag other && other.id == id && other.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode() * 31 + id;
    }

    @Override
    public String toString() {
        return switch (id) {
            case 1 -> value + "b";
            case 4 -> value + "L";
            case 5 -> value + "f";
            case 6 -> value + "d";
            default -> value.toString();
        };
    }
}
