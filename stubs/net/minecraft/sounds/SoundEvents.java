// Minecraft stand-in: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11937_ = of("block.fire.extinguish");
    public static final SoundEvent f_12599_ = of("entity.zombie.attack_wooden_door");

    /**
     * Unlike Minecraft's, the sound is not entered in the sound event registry.
     */
    private static SoundEvent of(String name) { return SoundEvent.m_262824_(new ResourceLocation("minecraft", name)); }
}
