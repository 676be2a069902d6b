package com.galveto;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.galveto.client.ClientEffects;
import com.galveto.client.GalveToRenderer;
import com.galveto.entity.GalveToEntity;
import com.galveto.network.ModNetwork;
import com.galveto.network.ScarePacket;
import com.galveto.registry.ModEntities;
import com.galveto.registry.ModSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * The same singleton Host and the mod use, so the tests read its sound list, camera, fog and
     * GUI directly.
     */
    private static final Minecraft MC = Minecraft.m_91087_();

    /** A player looking along +z in a night level, every client effect cleared first. */
    private static ServerPlayer fresh() {
        Host.config(null);
        MC.f_91074_ = null;
        // One tick with no client player clears the effects; the last dread test shows that such a
        // tick drops the vignette to 0.
        MC.runTick();
        return Host.player(Host.level(Host.NIGHT), 0.5, 64, 0.5, 0);
    }

    private static List<GuiGraphics.Draw> frame() {
        MC.renderFrame(0);
        // The draw list the GUI holds after rendering one frame at the given argument 0.
        return MC.gui.draws;
    }

    /**
     * 0xFF000000 is ARGB black at full alpha, so any fully opaque black draw counts as blacked
     * out.
     */
    private static boolean blackedOut() { return frame().stream().anyMatch(d -> d.color() == 0xFF000000); }

    private static float vignette() {
        // The vignette's strength is the alpha, index 3, of the shader colour used for the
        // dread_vignette texture, or 0 when no such draw exists.
        return frame().stream().filter(d -> d.texture() != null && d.texture().path().endsWith("dread_vignette.png")).map(d -> d.shaderColor()[3]).findFirst().orElse(0F);
    }

    @Test
    void scarePacketsGoThroughTheChannelToTheClientsOwnPlayerOnly() {
        ServerPlayer player = fresh();
        ServerPlayer other = Host.player((ServerLevel) player.m_9236_(), 5, 64, 5, 0);
        MC.f_91074_ = player;
        // Sent to another player, the blackout is recorded in that player's list but does not
        // darken this client.
        ModNetwork.sendTo(other, new ScarePacket(ScarePacket.BLACKOUT, 10, 1));
        assertEquals(1, Host.sent(other, ScarePacket.class).size());
        // With the dist set to dedicated server, the packet is still recorded, yet the frame below
        // shows no blackout from it.
        ModLoader.dist = Dist.DEDICATED_SERVER;
        ModNetwork.sendTo(player, new ScarePacket(ScarePacket.BLACKOUT, 10, 1));
        ModLoader.dist = Dist.CLIENT;
        assertFalse(blackedOut());
        ScarePacket shake = new ScarePacket(ScarePacket.SHAKE, 300, 2.5F);
        ModNetwork.sendTo(player, shake);
        // Index 1, since the blackout sent during the server dist is index 0; the received packet
        // is a different object from the one sent, with equal fields.
        ScarePacket got = Host.sent(player, ScarePacket.class).get(1);
        assertNotSame(shake, got);
        assertEquals(List.of(1, 300, 2.5F), List.of(got.type, got.duration, got.intensity));
        ModNetwork.sendTo(player, new ScarePacket(ScarePacket.BLACKOUT, 10, 1));
        assertTrue(blackedOut());
    }

    @Test
    void theJumpscareShowsAFaceWithAScreamAndAShakeThatOutlastsIt() {
        ServerPlayer player = fresh();
        ClientEffects.handlePacket(new ScarePacket(ScarePacket.JUMPSCARE, 30, 1));
        assertEquals(ModSounds.JUMPSCARE.get(), MC.m_91106_().played.get(MC.m_91106_().played.size() - 1).sound());
        List<GuiGraphics.Draw> draws = frame();
        // The draws stack in this order: a black backdrop, the face wider than the screen, and a
        // red flash on top.
        assertEquals(0xFF000000, draws.get(0).color());
        assertTrue(draws.get(1).texture().path().startsWith("textures/gui/jumpscare") && draws.get(1).width() > MC.screenWidth);
        assertEquals(0x66FF0000, draws.get(2).color(), "red flash");
        Host.tick(27);
        draws = frame();
        // After 27 more ticks the backdrop's alpha is 127, and the flash is gone, leaving two
        // draws.
        assertEquals(127 << 24, draws.get(0).color(), "fading");
        assertEquals(2, draws.size());
        Host.tick(8);
        assertTrue(frame().isEmpty());
        // After 35 ticks nothing is drawn yet the camera yaw still differs from the player's, and
        // only after 40 does it match, so the shake outlasts the 30-tick face.
        assertNotEquals(player.m_146908_(), MC.camera.getYaw());
        Host.tick(5);
        assertEquals(player.m_146908_(), MC.camera.getYaw());
    }

    @Test
    void shakeFadesAndBlackoutIsSolidThenFlickersAndIsNotCutShort() {
        ServerPlayer player = fresh();
        ClientEffects.handlePacket(new ScarePacket(ScarePacket.SHAKE, 20, 3));
        Host.tick(18);
        float roll = Math.abs(MC.camera.getRoll());
        // With 2 of 20 ticks left, the roll should be near 3 × 2/20 = 0.3, and the bound allows
        // half again, up to 0.45.
        assertTrue(roll > 0 && roll <= 3 * 2 / 20F * 1.5F, "faded roll " + roll);
        Host.tick(2);
        assertEquals(0, MC.camera.getRoll());
        ClientEffects.handlePacket(new ScarePacket(ScarePacket.BLACKOUT, 10, 1));
        List<Boolean> frames = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // A 3-tick blackout arriving mid-way must not shorten the 10-tick one already running.
            if (i == 2) ClientEffects.handlePacket(new ScarePacket(ScarePacket.BLACKOUT, 3, 1));
            Host.tick(1);
            frames.add(blackedOut());
        }
        // Solid for six ticks, then a flicker pattern, then clear once the 10 ticks end.
        assertEquals(List.of(true, true, true, true, true, true, false, true, false, false), frames);
    }

    @Test
    void aNearStalkerRaisesDreadForVignetteHeartbeatRollAndFogAndNoPlayerClearsIt() {
        ServerPlayer player = fresh();
        // Twenty-eight blocks away with no encounters, so it stays stalking while dread builds.
        GalveToEntity stalker = Host.stalker((ServerLevel) player.m_9236_(), 0.5, 64, -27.5, player, 0);
        List<Integer> beats = new ArrayList<>();
        for (int tick = 1; tick <= 150; tick++) {
            int before = MC.m_91106_().played.size();
            Host.tick(1);
            // A tick counts as a beat when the client's played-sound list grew during it.
            if (MC.m_91106_().played.size() > before) beats.add(tick);
            // At tick 40 dread is 0.5 × (1 − 0.96^40) ≈ 0.40, still under the 0.45 that roll
            // needs.
            if (tick == 40) assertEquals(0, MC.camera.getRoll(), "no roll below 0.45");
        }
        // Dread approaches 0.5 by a factor of 0.96 per tick; after 150 ticks 0.96^150 ≈ 0.002, so
        // dread ≈ 0.499.
        float dread = 0.5F * (1 - (float) Math.pow(0.96, 150));
        assertEquals(dread, vignette(), 1e-3);
        assertNotEquals(0, MC.camera.getRoll());
        assertEquals(ModSounds.HEARTBEAT.get(), MC.m_91106_().played.get(MC.m_91106_().played.size() - 1).sound());
        assertTrue(beats.get(1) - beats.get(0) > beats.get(beats.size() - 1) - beats.get(beats.size() - 2), "beats quicken: " + beats);
        // The far plane moves from 192 toward 18 by dread × 0.85: 0.499 × 0.85 ≈ 0.424 gives about
        // 118, and the near plane is a tenth of that.
        float far = 192 + dread * 0.85F * (18 - 192);
        assertEquals(far, MC.fog.getFarPlaneDistance(), 0.1);
        assertEquals(far * 0.1F, MC.fog.getNearPlaneDistance(), 0.01);
        assertEquals(0.05F * (1 - dread * 0.85F), MC.fogColor.getBlue(), 1e-3);

        MC.paused = true;
        Host.tick(20);
        MC.paused = false;
        assertEquals(dread, vignette(), 1e-3, "nothing moves while paused");
        stalker.m_146870_();
        // Four encounters put this one into a chase, where dread heads toward 0.8.
        GalveToEntity screaming = Host.stalker((ServerLevel) player.m_9236_(), 0.5, 64, -40.5, player, 4);
        Host.tick(100);
        assertTrue(screaming.getStalkerState() != GalveToEntity.STALK && vignette() > 0.7F, "dread toward 0.8 in a chase");
        MC.f_91074_ = null;
        Host.tick(1);
        MC.f_91074_ = player;
        assertEquals(0, vignette());
    }

    @Test
    void theRendererBakesItsLayerAndPosesTheModelByState() {
        ServerPlayer player = fresh();
        ServerLevel level = (ServerLevel) player.m_9236_();
        GalveToEntity stalker = Host.stalker(level, 0.5, 64, 20.5, player, 0);
        // The renderer comes from the provider the loader registered for the entity type, given
        // the loader's baked layers.
        GalveToRenderer renderer = (GalveToRenderer) Host.LOADER.renderers.get(ModEntities.HOLLOW_STALKER.get())
                .create(new EntityRendererProvider.Context(Host.LOADER.layers));
        // Parts are looked up by name through the tree root, torso, left_arm and neck, head, jaw;
        // renaming a part in the model breaks these lookups.
        ModelPart root = renderer.getModel().m_142109_(), torso = root.m_171324_("torso"), arm = torso.m_171324_("left_arm");
        ModelPart head = torso.m_171324_("neck").m_171324_("head"), jaw = head.m_171324_("jaw");
        renderer.render(stalker, 0);
        assertEquals(new ResourceLocation("galveto", "textures/entity/hollow_stalker.png"), renderer.lastTexture);
        assertEquals(new ResourceLocation("galveto", "textures/entity/hollow_stalker_eyes.png"), renderer.lastLayers.get(0).texture());
        float rest = arm.f_104203_;
        renderer.render(stalker, 0);
        // Two renders of the same state give the same angle, so the pose is set afresh each frame
        // rather than added to.
        assertEquals(rest, arm.f_104203_, "no drift between frames");
        stalker.m_6674_(InteractionHand.MAIN_HAND);
        renderer.render(stalker, 3);
        // With the second render argument 3 after a swing, the arm sits 2.3 radians forward of
        // rest.
        assertEquals(rest - 2.3F, arm.f_104203_, 1e-4, "swing throws the arm forward");
        Host.tick(1);
        renderer.render(stalker, 0);
        // The player looks along +z toward this stalker at z 20.5, so after a tick it is watched
        // and its head tilts within this range.
        assertTrue(head.f_104205_ >= 0.47F && head.f_104205_ <= 0.88F, "watched tilt " + head.f_104205_);

        GalveToEntity screaming = Host.stalker(level, 0.5, 64, -20.5, player, 4);
        Host.tick(1);
        renderer.render(screaming, 0);
        // The screaming pose raises the arm about 2.35 radians to the side and opens the jaw to
        // 1.0.
        assertEquals(-2.35F, arm.f_104205_, 0.07F);
        assertEquals(1.0F, jaw.f_104203_);
        Host.tick(44);
        renderer.render(screaming, 0);
        // After the 44-tick scream the chase pose leans the torso about 0.62 forward and reaches
        // the arm out.
        assertEquals(0.62F, torso.f_104203_, 0.04F);
        assertTrue(arm.f_104203_ > 0.3F, "reaching");

        GalveToEntity crawler = Host.tunnelChase(Host.level(Host.NIGHT));
        Host.tickUntil(200, crawler::isCrawling);
        renderer.render(crawler, 0);
        // While crawling the pelvis sits at y 13.
        assertEquals(13F, root.m_171324_("pelvis").f_104201_);
    }
}
