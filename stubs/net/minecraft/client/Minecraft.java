// Minecraft stand-in: the client, whose level and player are the integrated server's (single player).
package net.minecraft.client;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /**
     * Fixed here; Minecraft's client takes the fog distance from the render distance setting.
     */
    private static final float RENDER_DISTANCE = 192.0F;

    @Nullable public Level f_91073_;
    @Nullable public Player f_91074_;
    public boolean paused;
    public int screenWidth = 854, screenHeight = 480;
    public final Map<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();
    private final SoundManager soundManager = new SoundManager();

    /** What the last frame computed and drew. */
    public ViewportEvent.ComputeCameraAngles camera;
    public ViewportEvent.RenderFog fog;
    public ViewportEvent.ComputeFogColor fogColor;
    public GuiGraphics gui;

    public static Minecraft m_91087_() { return INSTANCE; }
    public boolean m_91104_() { return paused; }
    public SoundManager m_91106_() { return soundManager; }

    /** Ticks the server's level, posts the client tick and renders one frame. */
    public void runTick() {
        // Ticks the server level on the client thread, while Minecraft's integrated server ticks
        // its levels on its own thread.
        if (!paused && f_91073_ instanceof ServerLevel level) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        if (f_91074_ != null && f_91073_ != null) renderFrame(0.0F);
    }

    /** Camera, terrain fog and fog colour events, then the overlays. */
    public void renderFrame(float partialTick) {
        camera = new ViewportEvent.ComputeCameraAngles(partialTick, f_91074_.m_146908_(), f_91074_.getXRot(), 0.0F);
        MinecraftForge.EVENT_BUS.post(camera);
        fog = new ViewportEvent.RenderFog(partialTick, FogRenderer.FogMode.FOG_TERRAIN, RENDER_DISTANCE, RENDER_DISTANCE * 0.9F);
        if (!MinecraftForge.EVENT_BUS.post(fog)) fog = new ViewportEvent.RenderFog(partialTick, fog.getMode(), RENDER_DISTANCE, RENDER_DISTANCE * 0.9F);
        // A fixed grey for night or day here; Minecraft mixes the fog colour from sky, biome and
        // time.
        float sky = f_91073_.m_46462_() ? 0.05F : 0.8F;
        fogColor = new ViewportEvent.ComputeFogColor(partialTick, sky * 0.9F, sky * 0.95F, sky);
        MinecraftForge.EVENT_BUS.post(fogColor);
        gui = new GuiGraphics();
        for (IGuiOverlay overlay : overlays.values()) overlay.render(new ForgeGui(), gui, partialTick, screenWidth, screenHeight);
    }
}
