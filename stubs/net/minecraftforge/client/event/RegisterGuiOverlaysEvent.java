// Forge stand-in: registers HUD overlays under the mod's namespace.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final String modid;
    private final Map<ResourceLocation, IGuiOverlay> overlays;

    public RegisterGuiOverlaysEvent(String modid, Map<ResourceLocation, IGuiOverlay> overlays) { this.modid = modid; this.overlays = overlays; }

    /** Added last, so it is drawn above all the others. */
    public void registerAboveAll(String id, IGuiOverlay overlay) { overlays.put(new ResourceLocation(modid, id), overlay); }
}
