/*
 * Declares the mod's entity registry under the galveto namespace and adds one monster-category
 * entity, hollow_stalker, whose instances come from GalveToEntity's constructor.
 */
package com.galveto.registry;

import com.galveto.entity.GalveToEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    /**
     * Must stay above HOLLOW_STALKER, because static fields initialise in order and register would
     * otherwise be called on a null field.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "galveto");

    /**
     * Registered as galveto:hollow_stalker, which the last builder call repeats in full.
     */
    public static final RegistryObject<EntityType<GalveToEntity>> HOLLOW_STALKER =
        ENTITIES.register("hollow_stalker",
            () -> EntityType.Builder.<GalveToEntity>m_20704_(GalveToEntity::new, MobCategory.MONSTER)
                .m_20699_(0.8f, 3.9f)
                .m_20702_(12)
                .m_20712_("galveto:hollow_stalker")
        );
}
