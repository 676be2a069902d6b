// Stand-in for Minecraft 1.20.1: the one direction the mod names.
package net.minecraft.core;

public enum Direction { UP }
