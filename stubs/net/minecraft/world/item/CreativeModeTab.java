// Minecraft stand-in: the creative tab type (tabs are named by their keys here).
package net.minecraft.world.item;

public class CreativeModeTab {
}
