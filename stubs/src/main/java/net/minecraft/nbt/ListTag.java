// Stand-in for net.minecraft.nbt.ListTag (Minecraft 1.20.1 host).
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Equality comes from AbstractList, so this equals any java.util.List with the same elements,
 * while the host compares only with other ListTags.
 */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    @Override
    public byte getId() {
        return 9;
    }

    /** The id of the elements' type, 0 while the list is empty. */
    public byte getElementType() {
        return type;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        copy.type = type;
        for (Tag tag : list) {
            copy.list.add(tag.m_6426_());
        }
        return copy;
    }

    public CompoundTag m_128728_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c) {
            return c;
        }
        return new CompoundTag();
    }

    public double m_128772_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof DoubleTag d) {
            return d.getAsNumber().doubleValue();
        }
        return 0.0;
    }

    private void accept(Tag tag) {
        if (tag.getId() == 0) {
            throw new UnsupportedOperationException("Invalid type 0 for a list element");
        }
        if (type == 0) {
            type = tag.getId();
        } else if (type != tag.getId()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        }
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        Tag old = list.get(index);
        // With one element, a tag of another type replaces it and changes the list's type, while
        // the host throws.
        if (list.size() > 1 && tag.getId() != type) {
            throw new UnsupportedOperationException("Trying to set tag of type " + tag.getId() + " in list of " + type);
        }
        type = tag.getId();
        list.set(index, tag);
        return old;
    }

    @Override
    public void add(int index, Tag tag) {
        accept(tag);
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        Tag old = list.remove(index);
        if (list.isEmpty()) {
            type = 0;
        }
        return old;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            b.append(i == 0 ? "" : ",").append(list.get(i));
        }
        return b.append(']').toString();
    }
}
