// Minecraft stand-in: the damage type tag the mod names.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public class DamageTypeTags {
    public static final TagKey<DamageType> f_268524_ = new TagKey<>("minecraft", "is_projectile");

    static {
        f_268524_.add(DamageTypes.ARROW);
    }
}
