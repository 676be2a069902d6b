/*
 * Registers a spawn egg item that spawns the hollow_stalker entity.
 */
package com.galveto.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(ForgeRegistries.ITEMS, "galveto");

    /**
     * The entity goes in as a RegistryObject rather than a resolved type, so the egg can be built
     * before entity registration finishes; the two hex values are its colours.
     */
    public static final RegistryObject<Item> STALKER_SPAWN_EGG =
        ITEMS.register("hollow_stalker_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.HOLLOW_STALKER,
                0x14130F, 0xD8D0B0, new Item.Properties()));
}
