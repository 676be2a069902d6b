// Minecraft stand-in: a kind of damage (named by the keys in DamageTypes).
package net.minecraft.world.damagesource;

public class DamageType {
}
