// Stand-in for net.minecraft.world.level.storage.DimensionDataStorage (Minecraft 1.20.1 host): saved data by name, kept as NBT on save.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    /** What a save wrote, as the data files on disk would hold it. */
    private final Map<String, CompoundTag> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T data = (T) cache.get(name);
        if (data == null) {
            CompoundTag file = saved.get(name);
            data = file != null ? load.apply(file.m_128469_("data")) : create.get();
            cache.put(name, data);
        }
        return data;
    }

    /** Writes every dirty data to its saved NBT. */
    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (data.m_77764_()) {
                CompoundTag file = new CompoundTag();
                file.m_128365_("data", data.m_7176_(new CompoundTag()));
                saved.put(name, file);
                data.m_77760_(false);
            }
        });
    }

    /** Forgets the loaded data, as a restart does; the next lookup loads what was saved. */
    public void unloadAll() {
        cache.clear();
    }
}
