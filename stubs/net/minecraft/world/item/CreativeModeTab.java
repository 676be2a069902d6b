// Stand-in for Minecraft 1.20.1: the creative tab type (tabs are named by their keys here).
package net.minecraft.world.item;

public class CreativeModeTab {
}
