/*
 * Wires the mod into Forge when the loader constructs this class. The constructor attaches the
 * sound, entity and item registers to the mod event bus, adds three lifecycle listeners and
 * registers the common config spec. It then puts a StalkerEvents instance on the game event bus,
 * so that object's instance subscriber methods handle server-side spawning and the sleep rule.
 */
package com.galveto;

import com.galveto.entity.GalveToEntity;
import com.galveto.network.ModNetwork;
import com.galveto.registry.ModEntities;
import com.galveto.registry.ModItems;
import com.galveto.registry.ModSounds;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Hollow Stalker — main mod class.
 *
 * <p>This handles mod wiring only (registries, listeners, config).
 */
@Mod(GalveToMod.MODID)
public class GalveToMod {

    public static final String MODID = "galveto";

    public GalveToMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        // Registries
        ModSounds.SOUNDS.register(bus);
        ModEntities.ENTITIES.register(bus);
        ModItems.ITEMS.register(bus);

        // These three listeners run later, when the mod bus fires their events, not during
        // construction.
        bus.addListener(this::commonSetup);
        bus.addListener(this::onAttributes);
        bus.addListener(this::addCreative);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, StalkerConfig.SPEC);

        // An instance is registered, so Forge calls only its non-static @SubscribeEvent methods;
        // static helpers such as trySpawn are not subscribers.
        MinecraftForge.EVENT_BUS.register(new StalkerEvents());
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers packet registration to the main thread instead of the parallel setup
        // thread.
        event.enqueueWork(ModNetwork::register);
    }

    private void onAttributes(EntityAttributeCreationEvent event) {
        // The attribute set from createAttributes is finished with m_22265_ and bound to the
        // stalker type; a living entity type without attributes cannot be spawned.
        event.put(ModEntities.HOLLOW_STALKER.get(), GalveToEntity.createAttributes().m_22265_());
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Only the tab whose key is CreativeModeTabs.f_256731_ receives the spawn egg; every other
        // tab is left unchanged.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(ModItems.STALKER_SPAWN_EGG);
        }
    }
}
