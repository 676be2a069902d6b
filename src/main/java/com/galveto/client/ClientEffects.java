/*
 * Holds all client-side scare state in static fields and turns it into sound, camera and screen
 * effects. handlePacket starts the jumpscare, shake and blackout timers when server packets
 * arrive. Each client tick counts those timers down and eases dread toward a target taken from the
 * nearest stalker within 48 blocks, which also sets the heartbeat pace. The camera, fog and
 * fog-colour handlers and renderOverlay only read these fields each frame. All state is cleared
 * when no player or level exists.
 */
package com.galveto.client;

import com.galveto.GalveToMod;
import com.galveto.entity.GalveToEntity;
import com.galveto.network.ScarePacket;
import com.galveto.registry.ModSounds;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * All client-side scare effects: rendering, sound playback and camera shake, driven by
 * packets from the server and by nearby stalkers.
 */
@Mod.EventBusSubscriber(modid = GalveToMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public class ClientEffects {

    /**
     * One of these is picked at random per jumpscare; both are drawn from a 512 by 512 source.
     */
    private static final ResourceLocation[] JUMPSCARE_TEXTURES = {
            new ResourceLocation(GalveToMod.MODID, "textures/gui/jumpscare.png"),
            new ResourceLocation(GalveToMod.MODID, "textures/gui/jumpscare_2.png")
    };
    /**
     * The pick is kept in a field so every frame of one jumpscare shows the same face.
     */
    private static ResourceLocation jumpscareTex = JUMPSCARE_TEXTURES[0];
    private static final ResourceLocation VIGNETTE_TEX =
            new ResourceLocation(GalveToMod.MODID, "textures/gui/dread_vignette.png");
    private static final RandomSource RNG = RandomSource.m_216327_();

    /**
     * Tick counters count down in onClientTick; the totals hold each effect's starting length and
     * stay at least 1 because rendering and shake divide by them.
     */
    private static int jumpscareTicks;
    private static int jumpscareTotal = 1;
    private static int shakeTicks;
    private static int shakeTotal = 1;
    private static float shakeIntensity;
    private static int blackoutTicks;
    private static int heartbeatTimer;

    /** 0..1 — how afraid the player is right now. Drives every ambient effect. */
    private static float dread;
    private static float dreadTarget;

    public static void handlePacket(ScarePacket packet) {
        Minecraft mc = Minecraft.m_91087_();
        switch (packet.type) {
            case ScarePacket.JUMPSCARE -> {
                // Both counter and total are clamped to at least 1. The shake is given 10 extra
                // ticks, so with duration 20 the face lasts 20 ticks and the shake lasts 30 at
                // intensity 3. The sound factor varies randomly from 0.9 up to 1.1.
                jumpscareTicks = jumpscareTotal = Math.max(1, packet.duration);
                jumpscareTex = JUMPSCARE_TEXTURES[RNG.m_188503_(JUMPSCARE_TEXTURES.length)];
                startShake(packet.duration + 10, 3.0f);
                mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(
                        ModSounds.JUMPSCARE.get(), 0.9f + RNG.m_188501_() * 0.2f, 1.0f));
            }
            case ScarePacket.SHAKE -> startShake(packet.duration, packet.intensity);
            // Keeps the longer of the remaining and the new blackout, so a short packet never cuts
            // a longer one short.
            case ScarePacket.BLACKOUT -> blackoutTicks = Math.max(blackoutTicks, packet.duration);
            default -> {
            }
        }
    }

    /**
     * A new shake replaces any shake in progress rather than adding to it.
     */
    private static void startShake(int ticks, float intensity) {
        shakeTicks = shakeTotal = Math.max(1, ticks);
        shakeIntensity = intensity;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Clearing on leaving a world stops effects carrying over into the next one.
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            blackoutTicks = 0; shakeTicks = 0; jumpscareTicks = 0; dreadTarget = 0; dread = 0;
            return;
        }
        if (mc.m_91104_()) return;

        if (jumpscareTicks > 0) jumpscareTicks--;
        if (shakeTicks > 0) shakeTicks--;
        if (blackoutTicks > 0) blackoutTicks--;

        // Ambient dread from the nearest stalker.
        GalveToEntity nearest = null;
        double best = Double.MAX_VALUE;
        // Linear scan for the closest stalker inside a 48-block box around the player.
        for (GalveToEntity s : mc.f_91073_.m_45976_(GalveToEntity.class,
                mc.f_91074_.m_20191_().m_82400_(48))) {
            double d = s.m_20270_(mc.f_91074_);
            if (d < best) { best = d; nearest = s; }
        }
        dreadTarget = 0;
        if (nearest != null) {
            // Distance 8 or less gives 1, 28 gives 0.5 and 48 gives 0.
            dreadTarget = (float) Mth.m_14008_((48.0 - best) / 40.0, 0, 1);
            int st = nearest.getStalkerState();
            if (st == GalveToEntity.CHASE || st == GalveToEntity.SCREAM) {
                // CHASE and SCREAM raise dread to at least 0.8 at any distance within range.
                dreadTarget = Math.max(dreadTarget, 0.8f);
            }
        }
        // Moves 4% of the remaining gap each tick; rising from 0 toward 1, dread reaches about
        // 0.56 after 20 ticks.
        dread += (dreadTarget - dread) * 0.04f;

        // Heartbeat that speeds up as it gets close.
        if (dread > 0.12f) {
            // Pre-decrement, so a timer reset to 0 plays a beat on the first tick dread is above
            // 0.12.
            if (--heartbeatTimer <= 0) {
                mc.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(
                        ModSounds.HEARTBEAT.get(), 1.0f, Math.min(1.0f, 0.25f + dread)));
                // Ticks until the next beat: dread 0.13 gives 30 and dread 1 gives 10.
                heartbeatTimer = (int) (34 - 24 * dread);
            }
        } else {
            heartbeatTimer = 0;
        }
    }

    /** Camera shake, plus a slow roll at high dread. */
    @SubscribeEvent
    public static void onCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        if (shakeTicks > 0) {
            // Amplitude fades linearly with remaining ticks; intensity 3 with 15 of 30 ticks left
            // gives 1.5, so yaw and pitch move up to 1.5 degrees each way and roll up to 2.25.
            float amp = shakeIntensity * ((float) shakeTicks / shakeTotal);
            event.setYaw(event.getYaw() + (RNG.m_188501_() - 0.5f) * amp * 2f);
            event.setPitch(event.getPitch() + (RNG.m_188501_() - 0.5f) * amp * 2f);
            event.setRoll(event.getRoll() + (RNG.m_188501_() - 0.5f) * amp * 3f);
        } else if (dread > 0.45f) {
            // A faint constant wrongness, never comfortable.
            float t = (mc.f_91074_.f_19797_ + (float) event.getPartialTick()) * 0.05f;
            // Runs only when no shake is active; at dread 1 the roll swings up to 1.375 degrees,
            // one cycle about every 126 ticks.
            event.setRoll(event.getRoll() + Mth.m_14031_(t) * (dread - 0.45f) * 2.5f);
        }
    }

    /** Fog closes in when it is near. */
    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        if (dread < 0.05f) return;
        // Sky and other fog modes keep their normal distances.
        if (event.getMode() != FogRenderer.FogMode.FOG_TERRAIN) return;
        // The far plane comes from dread times 0.85, the current far distance and 18, combined by
        // Mth.m_14179_.
        float far = Mth.m_14179_(dread * 0.85f, event.getFarPlaneDistance(), 18f);
        event.setFarPlaneDistance(far);
        // The near plane is held to at most a tenth of the new far plane, so it never ends up
        // beyond it.
        event.setNearPlaneDistance(Math.min(event.getNearPlaneDistance(), far * 0.1f));
        event.setCanceled(true); // cancelling makes the changed planes apply
    }

    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        if (dread < 0.05f) return;
        // Darkens each channel equally: dread 1 keeps 15% of the colour, dread 0.05 keeps about
        // 96%.
        float k = 1.0f - dread * 0.85f;
        event.setRed(event.getRed() * k);
        event.setGreen(event.getGreen() * k);
        event.setBlue(event.getBlue() * k);
    }

    /** All screen overlays (vignette, blackout, jumpscare), drawn above all other overlays. */
    public static void renderOverlay(ForgeGui gui, GuiGraphics g, float partialTick, int w, int h) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        // Blending lets the vignette alpha and the translucent fills show the world beneath; it is
        // switched off again at the end.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Dread vignette: pressing darkness from the edges.
        if (dread > 0.02f) {
            // Shader colour is global render state, so it is reset right after the draw or later
            // draws would inherit the alpha.
            RenderSystem.setShaderColor(1, 1, 1, Math.min(1f, dread));
            g.m_280411_(VIGNETTE_TEX, 0, 0, w, h, 0, 0, 256, 256, 256, 256);
            RenderSystem.setShaderColor(1, 1, 1, 1);
        }

        // Blackout: flicker it in and out like a bad breaker.
        if (blackoutTicks > 0) {
            // Solid while more than 3 ticks remain, then shown only on even counts: off at 3, on
            // at 2, off at 1.
            boolean on = blackoutTicks > 3 || (blackoutTicks % 2 == 0);
            if (on) g.m_280509_(0, 0, w, h, 0xFF000000);
        }

        // Jumpscare face.
        if (jumpscareTicks > 0) {
            // partialTick smooths progress between ticks; total 20 with 10 left and partial 0.5
            // gives 0.525.
            float t = 1 - (jumpscareTicks - partialTick) / (float) jumpscareTotal; // 0 -> 1
            t = Mth.m_14036_(t, 0, 1);
            // Full opacity until 80% progress, then fading to 0; t 0.9 gives 0.5.
            float alpha = t > 0.8f ? (1 - t) / 0.2f : 1f;
            // The colour has only an alpha byte set, so this is a black backdrop that fades with
            // the face.
            g.m_280509_(0, 0, w, h, ((int) (alpha * 255f) << 24));

            // Grows from 1.05 to 1.6 times the larger screen side, so the square face always
            // overfills the screen and is centred with up to 14 pixels of random jitter.
            float scale = 1.05f + t * 0.55f; // creeps forward
            int size = (int) (Math.max(w, h) * scale);
            int jx = (int) ((RNG.m_188501_() - 0.5f) * 28);
            int jy = (int) ((RNG.m_188501_() - 0.5f) * 28);
            int x = (w - size) / 2 + jx;
            int y = (h - size) / 2 + jy;
            // About one frame in four draws the face with green and blue at 0.55, which tints it
            // red.
            float flash = RNG.m_188501_() < 0.25f ? 0.55f : 1f;
            RenderSystem.setShaderColor(1, flash, flash, alpha);
            g.m_280411_(jumpscareTex, x, y, size, size, 0, 0, 512, 512, 512, 512);
            RenderSystem.setShaderColor(1, 1, 1, 1);

            // A translucent red flash covers the first 12% of the jumpscare.
            if (t < 0.12f) g.m_280509_(0, 0, w, h, 0x66FF0000);
        }

        RenderSystem.disableBlend();
    }
}
