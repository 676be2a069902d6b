// Stand-in for Minecraft 1.20.1: a kind of damage (named by the keys in DamageTypes).
package net.minecraft.world.damagesource;

public class DamageType {
}
