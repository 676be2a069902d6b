/*
 * Tests run a stalker entity through Host's config, level, player and tick helpers, then check
 * what followed: positions, stalker states, sent packets, sounds, action-bar lines and block
 * states. The behaviours covered are holding distance behind a player, one scare per seed,
 * relocating when far, the chase after a long stalk, the blind-spot jumpscare, freezing while
 * watched, and the scream at close range. Each test sets the config through Host.config before it
 * builds any level, and every level is made at Host.NIGHT. firstScare is shared by the scare test,
 * which replays its seeds with settings switched off.
 */
package com.galveto;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import com.galveto.entity.GalveToEntity;
import com.galveto.network.ScarePacket;
import com.galveto.registry.ModSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class StalkingTest {
    /**
     * Positive results count as behind the player. The tests read the value in blocks: a step
     * sound must give 3 to 5, and a relocated stalker anything above 0.
     */
    private static double behind(ServerPlayer player, Vec3 at) { return -player.m_20252_(1).m_82526_(at.m_82546_(player.m_20182_())); }

    /**
     * The 0.99 threshold allows almost no misalignment, so a stalker that has not turned fully
     * toward the player fails the hold and watched checks.
     */
    private static boolean faces(GalveToEntity stalker, ServerPlayer player) {
        return stalker.m_20252_(1).m_82526_(player.m_20182_().m_82546_(stalker.m_20182_()).m_82541_()) > 0.99;
    }

    @Test
    void aStalkerWalksUpToItsDistanceBehindThePlayerAndHoldsThereFacingThem() {
        Host.config(null);
        ServerLevel level = Host.level(Host.NIGHT);
        ServerPlayer player = Host.player(level, 0.5, 64, 0.5, 0);
        // The stalker starts 70 blocks away. After 150 ticks it must sit in the narrow 38.5 to 40
        // window, so it must both close the gap and stop short.
        GalveToEntity stalker = Host.stalker(level, 0.5, 64, -69.5, player, 0);
        Host.tick(150);
        float dist = stalker.m_20270_(player);
        assertTrue(dist > 38.5 && dist <= 40, "held at " + dist);
        assertTrue(stalker.m_21573_().m_26571_());
        assertTrue(faces(stalker, player));
        assertTrue(Host.sounds(player, ModSounds.STEP.get()).isEmpty(), "no step sound unless chasing");
    }

    /**
     * One value per effect firstScare can detect. eachScareEventHappens needs every value to turn
     * up for some seed below 120.
     */
    enum Scare { BLACKOUT, FOOTSTEPS, WHISPER, SNUFF, DOOR, AMBIENCE }

    /**
     * FRONT_TORCH is the light the test requires to survive, because it stays in view. The other
     * three torches and the campfire are candidates for snuffing.
     */
    private static final BlockPos DOOR = new BlockPos(3, 64, -3), CAMPFIRE = new BlockPos(-2, 64, -5), FRONT_TORCH = new BlockPos(0, 64, 8);
    private static final List<BlockPos> TORCHES = List.of(new BlockPos(5, 64, -2), new BlockPos(-5, 64, 0), new BlockPos(0, 65, -9));

    /** The scare of a stalker 30 blocks behind a player looking along +z at its 200th unwatched tick, null for none. */
    private static Scare firstScare(long seed, String config, boolean griefing) {
        Host.config(config);
        ServerLevel level = Host.level(Host.NIGHT);
        // Both the level's random and, after spawning, the stalker's random are seeded, so a seed
        // found once replays the same scare when firstScare runs again with a setting changed.
        level.f_46441_.setSeed(seed);
        // The griefing flag drives this game rule; the scare test passes false with the message
        // "mobGriefing off" to check that no snuff happens.
        level.m_46469_().set(GameRules.f_46132_, griefing);
        ServerPlayer player = Host.player(level, 0.5, 64, 0.5, 0);
        TORCHES.forEach(p -> level.setBlock(p, Blocks.f_50081_));
        level.setBlock(FRONT_TORCH, Blocks.f_50081_);
        level.setBlock(CAMPFIRE, Blocks.CAMPFIRE);
        level.setBlock(DOOR, Blocks.OAK_DOOR);
        // The upper half is placed separately so the door is two blocks tall; the door check later
        // needs both halves open.
        level.m_7731_(DOOR.above(), Blocks.OAK_DOOR.defaultBlockState().m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), 3);
        GalveToEntity stalker = Host.stalker(level, 0.5, 64, -29.5, player, 0);
        stalker.m_217043_().setSeed(seed);
        Host.tick(200);
        // Read at tick 200, before any relocation effect is collected. If the stalker is not in
        // front, ahead is 0, so any blackout packet then fails its 10.25 to 16.75 range check.
        double ahead = -behind(player, stalker.m_20182_()) > 0 ? stalker.m_20270_(player) : 0;
        // Eight further ticks let delayed packets, sounds and block changes arrive before they are
        // gathered.
        Host.tick(8);
        List<Scare> seen = new ArrayList<>();
        for (ScarePacket p : Host.sent(player, ScarePacket.class)) {
            assertTrue(p.type == 2 && p.duration == 10 && ahead >= 10.25 && ahead <= 16.75, "blackout, reappearing in front at " + ahead);
            seen.add(Scare.BLACKOUT);
        }
        for (ClientboundSoundPacket step : Host.sounds(player, ModSounds.STEP.get())) {
            double back = behind(player, new Vec3(step.x(), step.y(), step.z()));
            assertTrue(back >= 3 && back <= 5 && step.y() == player.m_20186_(), "step behind at " + back);
            if (!seen.contains(Scare.FOOTSTEPS)) seen.add(Scare.FOOTSTEPS);
        }
        if (!Host.sounds(player, ModSounds.WHISPER.get()).isEmpty()) seen.add(Scare.WHISPER);
        for (Component c : player.actionBar) {
            // A line must be either the fixed one naming Alex or any capitalised line ending in a
            // full stop or question mark.
            assertTrue(c.getString().matches("I see you, Alex\\.|[A-Z].*[.?]"), c.getString());
            assertEquals(List.of(ChatFormatting.DARK_RED, ChatFormatting.ITALIC), ((MutableComponent) c).style);
        }
        // Each of the three torches and the campfire counts once, so snuffed lies between 0 and 4.
        long snuffed = TORCHES.stream().filter(p -> level.m_8055_(p).m_60795_()).count() + (level.m_8055_(CAMPFIRE).m_61143_(CampfireBlock.f_51227_) ? 0 : 1);
        // A count of 1 adds null, which still counts toward the one-scare limit but is never
        // reported as SNUFF.
        if (snuffed > 0) seen.add(snuffed >= 2 && snuffed <= 4 ? Scare.SNUFF : null);
        assertTrue(level.m_8055_(FRONT_TORCH).m_60713_(Blocks.f_50081_), "a light in view stays");
        if (level.m_8055_(DOOR).m_61143_(DoorBlock.f_52727_) && level.m_8055_(DOOR.above()).m_61143_(DoorBlock.f_52727_)) seen.add(Scare.DOOR);
        for (ClientboundSoundPacket p : Host.sounds(player, ModSounds.AMBIENT.get())) {
            // Every ambient sound must be exactly 9 blocks from the player horizontally, since 9
            // squared is 81.
            assertEquals(81, Math.pow(p.x() - player.m_20185_(), 2) + Math.pow(p.z() - player.m_20189_(), 2), 1e-6);
            seen.add(Scare.AMBIENCE);
        }
        // Several footstep packets collapse into one FOOTSTEPS entry, but any two different
        // effects fail here.
        assertTrue(seen.size() <= 1, "one scare at a time: " + seen);
        return seen.isEmpty() ? null : seen.get(0);
    }

    @Test
    void eachScareEventHappensAndItsSettingsTurnItOff() {
        Map<Scare, Long> seeds = new EnumMap<>(Scare.class);
        // The loop stops once all six scares have a seed. putIfAbsent keeps the first seed for
        // each scare, and the later assertions replay that seed.
        for (long seed = 0; seed < 120 && seeds.size() < 6; seed++) {
            Scare scare = firstScare(seed, null, true);
            if (scare != null) seeds.putIfAbsent(scare, seed);
        }
        assertEquals(EnumSet.allOf(Scare.class), seeds.keySet());
        // With whisper messages off, the whisper sound must still be the scare.
        assertEquals(Scare.WHISPER, firstScare(seeds.get(Scare.WHISPER), "[scares]\nwhisperMessages = false\n", true));
        // The client's player is the server player from the last firstScare call, so this checks
        // its action bar for text.
        assertTrue(((ServerPlayer) Minecraft.m_91087_().f_91074_).actionBar.isEmpty(), "no line without whisper messages");
        // The same seed that snuffed lights before must not snuff them with the setting off, nor
        // with griefing off on the next line.
        assertNotEquals(Scare.SNUFF, firstScare(seeds.get(Scare.SNUFF), "[scares]\nsnuffLights = false\n", true));
        assertNotEquals(Scare.SNUFF, firstScare(seeds.get(Scare.SNUFF), null, false), "mobGriefing off");
        assertNotEquals(Scare.DOOR, firstScare(seeds.get(Scare.DOOR), "[scares]\nopenDoors = false\n", true));
    }

    @Test
    void farAwayItRelocatesBehindAndItChasesAfter4800StalkTicks() {
        Host.config("[scares]\njumpscares = false\n");
        ServerLevel level = Host.level(Host.NIGHT);
        ServerPlayer player = Host.player(level, 0.5, 64, 0.5, 0);
        GalveToEntity far = Host.stalker(level, 0.5, 64, -99.5, player, 0);
        Host.tick(99);
        // The stalker starts 100 blocks away and must not move for the first 99 ticks. On the
        // 100th tick it must land 35.25 to 52.75 blocks away, behind the player and unwatched.
        assertEquals(100, far.m_20270_(player), 0.01);
        Host.tick(1);
        assertTrue(far.m_20270_(player) >= 35.25 && far.m_20270_(player) <= 52.75 && behind(player, far.m_20182_()) > 0);
        assertFalse(far.isBeingWatchedBy(player));
        // The first stalker is removed so it cannot affect the timing of the second one.
        far.m_146870_();

        // Three encounters keep it within 18 blocks, so no blackout adds a fourth.
        GalveToEntity three = Host.stalker(level, 0.5, 64, -15.5, player, 3);
        // The stalker reaches SCREAM on tick 4801, the tick after 4800 ticks of stalking, and it
        // still has exactly three encounters.
        assertEquals(4801, Host.tickUntil(5000, () -> three.getStalkerState() == GalveToEntity.SCREAM));
        assertEquals(3, three.save(new CompoundTag()).m_128451_("Encounters"));
    }

    @Test
    void afterAnEncounterItWaitsInTheBlindSpotAndJumpscaresThePlayerWhoTurns() {
        Host.config(null);
        // Seeds where the stalker ends up more than 4.5 blocks away after 201 ticks are skipped.
        // If none of the 100 seeds brings it close, the test fails.
        for (long seed = 0; seed < 100; seed++) {
            ServerLevel level = Host.level(Host.NIGHT);
            level.f_46441_.setSeed(seed);
            ServerPlayer player = Host.player(level, 0.5, 64, 0.5, 0);
            GalveToEntity stalker = Host.stalker(level, 0.5, 64, -29.5, player, 1);
            stalker.m_217043_().setSeed(seed);
            Host.tick(201);
            if (stalker.m_20270_(player) > 4.5) continue;
            assertTrue(behind(player, stalker.m_20182_()) > 2 && !stalker.isBeingWatchedBy(player));
            // Exactly one breath sound marks the wait in the blind spot.
            assertEquals(1, Host.sounds(player, ModSounds.BREATH.get()).size());
            // The player turns with m_146922_(180). One tick later the first packet must be type 0
            // with duration 30, unlike the blackout packets of type 2.
            player.m_146922_(180);
            Host.tick(1);
            ScarePacket jumpscare = Host.sent(player, ScarePacket.class).get(0);
            assertEquals(List.of(0, 30), List.of(jumpscare.type, jumpscare.duration));
            assertTrue(Host.tickUntil(9, () -> stalker.isRemoved() || stalker.getStalkerState() == GalveToEntity.SCREAM) > 0);
            return;
        }
        fail("it never went to the blind spot");
    }

    @Test
    void watchedItFreezesFacesThePlayerThenBlacksOutAndRelocatesBehind() {
        Host.config(null);
        ServerLevel level = Host.level(Host.NIGHT);
        ServerPlayer player = Host.player(level, 0.5, 64, 0.5, 0);
        // The stalker spawns 20 blocks away on the side of FRONT_TORCH, the side the test treats
        // as in view, and becomes WATCHED on the first tick.
        GalveToEntity stalker = Host.stalker(level, 0.5, 64, 20.5, player, 0);
        Host.tick(1);
        assertEquals(GalveToEntity.WATCHED, stalker.getStalkerState());
        assertTrue(stalker.m_21573_().m_26571_() && faces(stalker, player));
        assertEquals(1, Host.sounds(player, ModSounds.STINGER.get()).size());
        int watched = Host.tickUntil(100, () -> !Host.sent(player, ScarePacket.class).isEmpty());
        // The blackout must come between 50 and 99 ticks of being watched. It lasts 7 ticks,
        // shorter than the 10 of the scare blackout.
        assertTrue(watched >= 50 && watched <= 99, "relocated after " + watched);
        ScarePacket blackout = Host.sent(player, ScarePacket.class).get(0);
        assertEquals(List.of(2, 7), List.of(blackout.type, blackout.duration));
        assertTrue(stalker.m_20270_(player) >= 29.25 && stalker.m_20270_(player) <= 50.75 && behind(player, stalker.m_20182_()) > 0);
        assertEquals(1, stalker.save(new CompoundTag()).m_128451_("Encounters"));
        assertTrue(Host.sounds(player, ModSounds.AMBIENT.get()).isEmpty(), "silent while watched");

        // The angle from atan2 of the z and x offsets to the stalker, minus 90, turns the player
        // toward the relocated stalker, so it is watched again.
        player.m_146922_((float) Math.toDegrees(Math.atan2(stalker.m_20189_() - 0.5, stalker.m_20185_() - 0.5)) - 90);
        Host.tick(5);
        assertEquals(GalveToEntity.WATCHED, stalker.getStalkerState());
        // A second sighting within five ticks plays no second stinger.
        assertEquals(1, Host.sounds(player, ModSounds.STINGER.get()).size(), "one stinger per 400 ticks");
    }

    @Test
    void staredAtWithinTenBlocksItScreamsButAWallHidesIt() {
        Host.config(null);
        ServerLevel level = Host.level(Host.NIGHT);
        ServerPlayer player = Host.player(level, 0.5, 64, 0.5, 0);
        GalveToEntity near = Host.stalker(level, 0.5, 64, 8.5, player, 0);
        // A stalker 8 blocks away reaches SCREAM on tick 13.
        assertEquals(13, Host.tickUntil(20, () -> near.getStalkerState() == GalveToEntity.SCREAM));
        near.m_146870_();
        // A stone wall at z = 5, spanning x from -5 to 5 and y from 64 to 70, stands between the
        // player and the next stalker at z = 20.5. That stalker must stay in STALK rather than
        // become WATCHED.
        Host.fill(level, -5, 64, 5, 5, 70, 5, Blocks.STONE);
        GalveToEntity hidden = Host.stalker(level, 0.5, 64, 20.5, player, 0);
        Host.tick(5);
        assertEquals(GalveToEntity.STALK, hidden.getStalkerState());
    }
}
