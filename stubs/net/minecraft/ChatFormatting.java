// Minecraft stand-in: the text formats the mod uses.
package net.minecraft;

public enum ChatFormatting { DARK_RED, ITALIC }
