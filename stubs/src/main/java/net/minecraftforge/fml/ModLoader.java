// Stand-in for Forge's mod loader (Forge 47 host): finds mods by their mods.toml, builds them and fires the loading events.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    private static boolean loaded;

    private ModLoader() {
    }

    /**
     * Loads every mod on the classpath once per process, as Forge does: construction with the mod
     * bus, the event subscribers for this side, the registry events, attributes, common setup and,
     * on the client, client setup, key mappings, overlays and renderers.
     */
    public static synchronized void loadMods(Dist dist) {
        if (loaded) return;
        loaded = true;
        FMLEnvironment.dist = dist;
        if (dist == Dist.CLIENT && Minecraft.m_91087_() == null) new Minecraft();
        List<Class<?>> subscribers = new ArrayList<>();
        try {
            ClassLoader loader = ModLoader.class.getClassLoader();
            // Only the modId values are read, by a regular expression, rather than by parsing the
            // TOML as Forge does.
            for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                List<String> ids = new ArrayList<>();
                try (InputStream in = toml.openStream()) {
                    Matcher matcher = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (matcher.find()) ids.add(matcher.group(1));
                }
                for (String className : classesBeside(toml)) {
                    Class<?> type = Class.forName(className, false, loader);
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && ids.contains(mod.value())) construct(mod.value(), type);
                    if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(type);
                }
            }
        } catch (IOException | ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        for (Class<?> type : subscribers) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (!List.of(subscriber.value()).contains(dist)) continue;
            // A MOD-bus subscriber without a modid finds no bus here and is skipped, while Forge
            // falls back to the mod whose file holds the class.
            IEventBus bus = subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD
                    ? MOD_BUSES.get(subscriber.modid()) : MinecraftForge.EVENT_BUS;
            if (bus != null) bus.register(type);
        }
        for (ForgeRegistry<?> registry : ForgeRegistries.ALL) {
            MOD_BUSES.values().forEach(bus -> bus.post(new RegisterEvent(registry)));
        }
        MOD_BUSES.values().forEach(bus -> bus.post(new EntityAttributeCreationEvent(DefaultAttributes.SUPPLIERS)));
        // Setup runs mod by mod on this thread, with each mod's enqueued work run right after its
        // own event, while Forge dispatches setup in parallel and runs all enqueued work
        // afterwards.
        MOD_BUSES.values().forEach(bus -> runWork(bus, new FMLCommonSetupEvent()));
        if (dist == Dist.CLIENT) loadClient(Minecraft.m_91087_());
        for (String id : MOD_BUSES.keySet()) System.out.println("Loaded mod " + id);
    }

    private static void loadClient(Minecraft mc) {
        MOD_BUSES.forEach((id, bus) -> {
            runWork(bus, new FMLClientSetupEvent());
            RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
            bus.post(keys);
            mc.getKeyMappings().addAll(keys.getMappings());
            RegisterGuiOverlaysEvent overlays = new RegisterGuiOverlaysEvent(id);
            bus.post(overlays);
            mc.getOverlays().putAll(overlays.getOverlays());
            EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
            bus.post(renderers);
            renderers.getProviders().forEach((type, provider) -> mc.getEntityRenderers()
                    .put(type, provider.m_174009_(new EntityRendererProvider.Context())));
        });
    }

    private static void runWork(IEventBus bus, ParallelDispatchEvent event) {
        bus.post(event);
        event.runEnqueuedWork();
    }

    private static void construct(String id, Class<?> type) throws ReflectiveOperationException {
        EventBus modBus = new EventBus();
        MOD_BUSES.put(id, modBus);
        FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(modBus));
        try {
            type.getDeclaredConstructor().newInstance();
        } finally {
            FMLJavaModLoadingContext.setCurrent(null);
        }
    }

    /** The classes in the folder or jar that holds the mods.toml. */
    private static List<String> classesBeside(URL toml) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        if ("jar".equals(toml.getProtocol())) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().map(entry -> entry.getName()).filter(name -> name.endsWith(".class"))
                        .forEach(name -> names.add(name.substring(0, name.length() - 6).replace('/', '.')));
            }
        } else {
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(path -> path.toString().endsWith(".class")).forEach(path -> {
                    String relative = root.relativize(path).toString();
                    names.add(relative.substring(0, relative.length() - 6).replace(File.separatorChar, '.'));
                });
            }
        }
        names.removeIf(name -> name.endsWith("module-info") || name.endsWith("package-info"));
        return names;
    }
}
