// Stand-in for net.minecraftforge.registries.ForgeRegistry (Forge 47 host): ids to entries, both ways.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> names = new IdentityHashMap<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    public void register(ResourceLocation name, V value) {
        if (byName.containsKey(name)) throw new IllegalStateException("Duplicate registration " + name + " in " + key);
        byName.put(name, value);
        names.put(value, name);
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    @Nullable
    public V getValue(ResourceLocation name) {
        // An unknown name gives null here, while Forge returns the registry's default value, such
        // as air for blocks and items, where one is set.
        return byName.get(name);
    }

    @Override
    @Nullable
    public ResourceLocation getKey(V value) {
        return names.get(value);
    }

    @Override
    public boolean containsKey(ResourceLocation name) {
        return byName.containsKey(name);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return byName.keySet();
    }

    @Override
    public Collection<V> getValues() {
        return byName.values();
    }

    @Override
    public Iterator<V> iterator() {
        return byName.values().iterator();
    }
}
