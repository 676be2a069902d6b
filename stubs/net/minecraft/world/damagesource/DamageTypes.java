// Minecraft stand-in: damage type keys.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;

/**
 * Unlike Minecraft's interned keys, a second key made with the same name is not equal to these.
 */
public class DamageTypes {
    public static final ResourceKey<DamageType> f_268612_ = new ResourceKey<>("in_wall");
    public static final ResourceKey<DamageType> f_268671_ = new ResourceKey<>("fall");
    public static final ResourceKey<DamageType> f_268722_ = new ResourceKey<>("drown");
    public static final ResourceKey<DamageType> MOB_ATTACK = new ResourceKey<>("mob_attack");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = new ResourceKey<>("player_attack");
    public static final ResourceKey<DamageType> ARROW = new ResourceKey<>("arrow");
}
