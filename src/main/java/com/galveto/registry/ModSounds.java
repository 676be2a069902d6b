/*
 * Registers ten sound events under the galveto namespace through one helper, reg, which creates
 * each event only when registration runs.
 */
package com.galveto.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {
    /**
     * Declared before the sound fields because their initialisers call reg, which uses SOUNDS; if
     * it were placed after them it would still be null at that point.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
        DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "galveto");

    /**
     * Each name becomes a sound location, for example "stalker.scream" becomes
     * galveto:stalker.scream. The mod's sounds.json needs a matching key or the event plays
     * nothing.
     */
    public static final RegistryObject<SoundEvent> SCREAM    = reg("stalker.scream");
    public static final RegistryObject<SoundEvent> JUMPSCARE = reg("stalker.jumpscare");
    public static final RegistryObject<SoundEvent> AMBIENT   = reg("stalker.ambient");
    public static final RegistryObject<SoundEvent> HURT      = reg("stalker.hurt");
    public static final RegistryObject<SoundEvent> DEATH     = reg("stalker.death");
    public static final RegistryObject<SoundEvent> STEP      = reg("stalker.step");
    public static final RegistryObject<SoundEvent> WHISPER   = reg("stalker.whisper");
    public static final RegistryObject<SoundEvent> STINGER   = reg("stalker.stinger");
    public static final RegistryObject<SoundEvent> BREATH    = reg("stalker.breath");
    public static final RegistryObject<SoundEvent> HEARTBEAT = reg("stalker.heartbeat");

    /**
     * The name is used both as the registry key and as the path of the sound location, so the two
     * always match.
     */
    private static RegistryObject<SoundEvent> reg(String name) {
        // The supplier defers building the SoundEvent until Forge runs registration for
        // SOUND_EVENTS.
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("galveto", name)));
    }
}
