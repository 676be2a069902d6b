// Minecraft stand-in: the one direction the mod names.
package net.minecraft.core;

public enum Direction { UP }
