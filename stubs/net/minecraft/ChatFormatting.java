// Stand-in for Minecraft 1.20.1: the text formats the mod uses.
package net.minecraft;

public enum ChatFormatting { DARK_RED, ITALIC }
