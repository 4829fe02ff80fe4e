// Stand-in for net.minecraft.tags.TagKey (Minecraft 1.20.1 host): members come from data/<ns>/tags/<kind>/<path>.json on the classpath.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public record TagKey<T>(ResourceKey<? extends Registry<T>> f_203867_, ResourceLocation f_203868_) {
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    /** Whether the value is listed in this tag's files (all of them, as data packs merge). */
    public boolean contains(T value) {
        return members().contains(ForgeRegistries.byKey(f_203867_).getKey(value));
    }

    private Set<ResourceLocation> members() {
        String folder = f_203867_.m_135782_().m_135815_() + "s";
        String path = "data/" + f_203868_.m_135827_() + "/tags/" + folder + "/" + f_203868_.m_135815_() + ".json";
        Set<ResourceLocation> members = new HashSet<>();
        try {
            Enumeration<URL> files = TagKey.class.getClassLoader().getResources(path);
            while (files.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    // Only plain string entries are read here. A '#' reference to another tag is
                    // not expanded, and an object entry with an id throws, where the game resolves
                    // both. The replace flag is also ignored.
                    for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        members.add(new ResourceLocation(value.getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read tag " + path, e);
        }
        return members;
    }
}
