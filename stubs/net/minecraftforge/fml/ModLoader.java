// FML stand-in (the host's part): constructs the mod, registers its subscribers and fires its events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    public static Dist dist = Dist.CLIENT;

    public final ModLoadingContext context;
    public final Path configDir;
    public final Map<ResourceKey<CreativeModeTab>, List<Item>> tabs = new LinkedHashMap<>();
    public final Map<EntityType<?>, EntityRendererProvider<?>> renderers = new HashMap<>();
    public final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new HashMap<>();

    private ModLoader(ModLoadingContext context, Path configDir) { this.context = context; this.configDir = configDir; }

    /** Loads the mod of the given class as FML does; its config is read from gameDir/config. */
    public static ModLoader load(Class<?> modClass, Dist side, Path gameDir) {
        dist = side;
        String modid = modClass.getAnnotation(Mod.class).value();
        IEventBus bus = new EventBus();
        ModLoader loader = new ModLoader(new ModLoadingContext(modid, bus), gameDir.resolve("config"));
        ModLoadingContext.set(loader.context);
        try {
            modClass.getConstructor().newInstance();
            for (Class<?> cls : modClasses(modClass)) {
                Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
                if (sub == null || !Arrays.asList(sub.value()).contains(side)) continue;
                if (!sub.modid().isEmpty() && !sub.modid().equals(modid)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(cls);
            }
        } catch (InvocationTargetException e) {
            // Rethrows the constructor's failure at once, where FML collects mod loading errors
            // and reports them together.
            throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot load " + modid, e);
        }
        bus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
        bus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        bus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        loader.loadConfigs();
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        bus.post(setup);
        setup.runQueuedWork();
        bus.post(new EntityAttributeCreationEvent());
        // Fills every tab once during loading; in Forge the event fires whenever the game rebuilds
        // tab contents instead.
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            bus.post(event);
            loader.tabs.put(tab, event.items);
        }
        if (side == Dist.CLIENT) {
            bus.post(new EntityRenderersEvent.RegisterLayerDefinitions(loader.layers));
            bus.post(new EntityRenderersEvent.RegisterRenderers(loader.renderers));
            bus.post(new RegisterGuiOverlaysEvent(modid, Minecraft.m_91087_().overlays));
        }
        return loader;
    }

    /** Reads each config from its file in the config folder (defaults when there is none). */
    public void loadConfigs() {
        for (ModConfig config : context.configs) {
            Path file = configDir.resolve(config.fileName);
            // Reads configs of every type, server ones included, from the game's config folder and
            // writes no file; Forge creates a missing file with defaults and loads server configs
            // per world from its serverconfig folder.
            config.spec.load(Files.exists(file) ? new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR) : null);
        }
    }

    private static List<Class<?>> modClasses(Class<?> modClass) throws IOException, URISyntaxException, ClassNotFoundException {
        Path location = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path root = Files.isDirectory(location) ? location : FileSystems.newFileSystem(location).getPath("/");
        List<Class<?>> classes = new ArrayList<>();
        // Finds only classes in the mod class's package and below, where FML scans the whole mod
        // file for subscribers.
        try (Stream<Path> files = Files.walk(root.resolve(modClass.getPackageName().replace('.', '/')))) {
            for (String name : files.map(f -> root.relativize(f).toString()).filter(n -> n.endsWith(".class")).toList()) {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, modClass.getClassLoader()));
            }
        }
        return classes;
    }
}
