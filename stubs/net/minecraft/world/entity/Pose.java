// Minecraft stand-in: an entity pose.
package net.minecraft.world.entity;

public enum Pose { STANDING }
