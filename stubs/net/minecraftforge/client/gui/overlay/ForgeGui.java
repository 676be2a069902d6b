// Stand-in for Forge 47: the HUD handed to overlays.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
