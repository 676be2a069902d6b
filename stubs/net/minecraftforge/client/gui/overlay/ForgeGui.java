// Forge stand-in: the HUD handed to overlays.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
