/*
 * Drives the stalker's chase, stuck handling, hunt end and damage rules through the shared Host
 * harness. Each test first sets the config, builds a night level, places players and a stalker
 * whose prey and encounter count go in through its saved data, then advances ticks and checks
 * state, sent packets, sounds, health, blocks and removal. Tick counts are what Host.tickUntil
 * returns, counted from the call; several of them add up one tick for the stalker to start, 44
 * ticks of scream, then the behaviour under test.
 */
package com.galveto;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.galveto.entity.GalveToEntity;
import com.galveto.network.ScarePacket;
import com.galveto.registry.ModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ChaseTest {
    @Test
    void aChaseScreamsAndShakesThenRunsDownThePreyAndHitsWithAJumpscareFirst() {
        // The loader is shared by every test, so passing null deletes any earlier test's config
        // file and the defaults apply.
        Host.config(null);
        ServerLevel level = Host.level(Host.NIGHT);
        // The bystander stands 30 blocks from the prey; its shake comes out at 0.55, a third of
        // the prey's 1.65.
        ServerPlayer other = Host.player(level, 0.5, 64, 30.5, 0);
        ServerPlayer prey = Host.player(level, 0.5, 64, 0.5, 0);
        // Twelve blocks from the prey, with four encounters already counted.
        GalveToEntity stalker = Host.stalker(level, 0.5, 64, -11.5, prey, 4);
        Host.tick(1); // four encounters start the chase
        assertEquals(GalveToEntity.SCREAM, stalker.getStalkerState());
        assertEquals(1, Host.sounds(prey, ModSounds.SCREAM.get()).size());
        ScarePacket shake = Host.sent(other, ScarePacket.class).get(0);
        // List.of compares boxed values, so the Integer 1 and 40 and the Float 0.55F must match
        // exactly.
        assertEquals(List.of(1, 40, 0.55F), List.of(shake.type, shake.duration, shake.intensity));
        assertEquals(1.65F, Host.sent(prey, ScarePacket.class).get(0).intensity, 1e-4);
        assertEquals(200, prey.getEffect(MobEffects.f_216964_).duration);
        assertEquals(44, Host.tickUntil(60, () -> stalker.getStalkerState() == GalveToEntity.CHASE));

        // tickUntil returns -1 when the condition never held, so a positive result means a hit
        // landed within 100 ticks.
        assertTrue(Host.tickUntil(100, () -> prey.getHealth() < 20) > 0);
        // From 20 health to 11, the hit deals 9.
        assertEquals(11, prey.getHealth());
        assertNotNull(prey.getEffect(MobEffects.f_19597_));
        List<ScarePacket> scares = Host.sent(prey, ScarePacket.class);
        // The hit's packet is the second scare packet to the prey, after the scream's shake.
        assertEquals(List.of(0, 30), List.of(scares.get(1).type, scares.get(1).duration));
        assertFalse(Host.sounds(prey, ModSounds.STEP.get()).isEmpty());
        // Health goes back to 20 so the next hit shows again as health below 20; it comes 22 ticks
        // later.
        prey.setHealth(20);
        assertEquals(22, Host.tickUntil(100, () -> prey.getHealth() < 20));
        assertEquals(2, Host.sent(prey, ScarePacket.class).size(), "a jumpscare on the first hit only");
    }

    @Test
    void stuckItSmashesWeakBlocksOrTeleportsBehindThePrey() {
        for (int run = 0; run < 3; run++) { // it smashes; smashing is off; mobGriefing is off
            Host.config(run == 1 ? "[scares]\nsmashDoorsAndGlass = false\n" : null);
            ServerLevel level = Host.level(Host.NIGHT);
            level.m_46469_().set(GameRules.f_46132_, run != 2);
            // A glass wall 7 wide and 5 high at z = 5 stands between the stalker at z 0.5 and the
            // prey at z 10.5.
            Host.fill(level, -3, 64, 5, 3, 68, 5, Blocks.GLASS);
            ServerPlayer prey = Host.player(level, 0.5, 64, 10.5, 0);
            GalveToEntity stalker = Host.stalker(level, 0.5, 64, 0.5, prey, 4);
            // A fixed seed makes the teleport spot the same on every run.
            level.f_46441_.setSeed(1);
            // A one-element array lets the lambda update the last position.
            Vec3[] last = {stalker.m_20182_()};
            // The condition holds on any level event or on a move of more than 1 in the distance
            // check from the last tick; the third clause only records the position, since the
            // assignment yields a Vec3 that is never null.
            int jumped = Host.tickUntil(200, () -> !level.levelEvents.isEmpty() || stalker.m_20182_().m_82557_(last[0]) > 1 || (last[0] = stalker.m_20182_()) == null);
            if (run == 0) {
                // 1 tick to start, 44 of scream, then 60 ticks until the first level event.
                assertEquals(1 + 44 + 60, jumped, "smashed after two stuck seconds");
                assertEquals(4, level.levelEvents.stream().filter(e -> e.id() == 1021 && level.m_8055_(e.pos()).m_60795_()).count());
            } else {
                assertEquals(1 + 44 + 100, jumped, "teleported after four stuck seconds");
                // The teleport lands between 2.25 and 6.75 blocks from the prey and at a spot the
                // prey is not watching.
                assertTrue(stalker.m_20270_(prey) >= 2.25 && stalker.m_20270_(prey) <= 6.75 && !stalker.isBeingWatchedBy(prey));
                assertTrue(level.levelEvents.isEmpty());
            }
        }
    }

    @Test
    void theHuntEndsFarAwayAfter1400TicksOrSixHits() {
        Host.config(null);
        ServerLevel level = Host.level(Host.NIGHT);
        ServerPlayer prey = Host.player(level, 0.5, 64, 0.5, 0);
        GalveToEntity stalker = Host.stalker(level, 0.5, 64, -11.5, prey, 4);
        // Fifty ticks leave the chase under way before the prey moves roughly 80 blocks off.
        Host.tick(50);
        prey.m_6021_(0.5, 64, 80);
        Host.tick(1);
        assertTrue(stalker.isRemoved());
        assertTrue(level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.f_123765_));

        // Shut in glass it can neither see through nor smash, the prey outlasts the chase.
        level.m_46469_().set(GameRules.f_46132_, false);
        prey.m_6021_(100.5, 64, 0.5);
        // A 3 by 4 by 3 glass shell, hollowed next to a 1 by 2 by 1 air space for the prey at
        // (100, 64..65, 0).
        Host.fill(level, 99, 63, -1, 101, 66, 1, Blocks.GLASS);
        Host.fill(level, 100, 64, 0, 100, 65, 0, Blocks.AIR);
        GalveToEntity walled = Host.stalker(level, 100.5, 64, -11.5, prey, 4);
        // 1 tick to start, 44 of scream, then 1401 ticks of chase before removal.
        assertEquals(1 + 44 + 1401, Host.tickUntil(1500, walled::isRemoved));

        prey.m_6021_(200.5, 64, 0.5);
        GalveToEntity hitter = Host.stalker(level, 200.5, 64, -3.5, prey, 4);
        int hits = 0;
        // The cap of 7 keeps the loop finite if the stalker never leaves; the test expects removal
        // after the sixth hit.
        while (!hitter.isRemoved() && hits < 7) {
            // A run can end with no hit, returning -1, so the health check below decides whether a
            // hit is counted.
            Host.tickUntil(100, () -> prey.getHealth() < 20 || hitter.isRemoved());
            if (prey.getHealth() < 20) hits++;
            prey.setHealth(20);
        }
        assertEquals(6, hits);
        assertTrue(hitter.isRemoved());
    }

    @Test
    void itCrawlsThroughALowTunnelAndStandsUpAfterIt() {
        Host.config(null);
        GalveToEntity stalker = Host.tunnelChase(Host.level(Host.NIGHT));
        // The test waits until a Path exists, then checks that it was planned through the tunnel
        // before any crawling started.
        Host.tickUntil(60, () -> stalker.m_21573_().m_26570_() != null);
        Path path = stalker.m_21573_().m_26570_();
        // The final point's first coordinate field lies past 15, the tunnel's far end.
        assertTrue(!stalker.isCrawling() && path.m_77375_(path.m_77398_() - 1).f_77271_ > 15, "planned through the tunnel");
        assertTrue(Host.tickUntil(200, stalker::isCrawling) > 0);
        // A height of 1.7 while crawling, against the 3.9 asserted once it stands.
        assertTrue(stalker.m_20185_() < 5 && stalker.m_20206_() == 1.7F, "crawls at the mouth");
        int crawled = Host.tickUntil(200, () -> !stalker.isCrawling());
        // More than 15 ticks of crawling, and standing only once past x 16.
        assertTrue(crawled > 15 && stalker.m_20185_() > 16, "stands up past the tunnel at " + stalker.m_20185_());
        assertEquals(3.9F, stalker.m_20206_());
    }

    @Test
    void damageRulesDeathCooldownDaylightIdleSavingAndDespawning() {
        Host.config("[spawning]\nspawnChancePerCheck = 1.0\nspawnCheckIntervalSeconds = 5\nhuntCooldownSeconds = 10\n");
        ServerLevel level = Host.level(Host.NIGHT);
        ServerPlayer player = Host.player(level, 0.5, 64, 0.5, 0);
        // Ten blocks up, so it falls during the next 30 ticks, and with two encounters it is still
        // stalking.
        GalveToEntity stalker = Host.stalker(level, 0.5, 74, -19.5, player, 2);
        Host.tick(1);
        // Each of these three damage types returns false for a 10-point hit.
        for (var type : List.of(DamageTypes.f_268612_, DamageTypes.f_268671_, DamageTypes.f_268722_)) {
            assertFalse(stalker.m_6469_(new DamageSource(type, null), 10));
        }
        stalker.m_6469_(new DamageSource(DamageTypes.ARROW, null), 10);
        // Of 160 health, an arrow for 10 leaves 155, so only 5 lands.
        assertEquals(155, stalker.getHealth());
        Host.tick(30);
        assertEquals(155, stalker.getHealth(), "no fall damage");
        CompoundTag saved = stalker.save(new CompoundTag());
        assertEquals(List.of(player.m_20148_(), 2), List.of(saved.m_128342_("Prey"), saved.m_128451_("Encounters")));

        ServerPlayer hitter = Host.player(level, 5.5, 64, 0.5, 0);
        // A player's hit makes that player the prey and starts the scream at once.
        stalker.m_6469_(new DamageSource(DamageTypes.PLAYER_ATTACK, hitter), 1);
        assertEquals(GalveToEntity.SCREAM, stalker.getStalkerState());
        assertEquals(hitter.m_20148_(), stalker.save(new CompoundTag()).m_128342_("Prey"));
        stalker.m_6469_(new DamageSource(DamageTypes.MOB_ATTACK, null), 500); // killed at game time 31: cooldown until 431
        player.m_146870_();
        // The 31 ticks so far plus 469 bring game time to 500, the first check on the 100-tick
        // grid after the cooldown ending at 431.
        assertEquals(469, Host.tickUntil(600, () -> Host.only(level) != null && Host.only(level) != stalker));

        ServerLevel day = Host.level(Host.DAY);
        ServerPlayer walker = Host.player(day, 0.5, 64, 0.5, 0);
        // far is about 151 blocks from the walker and near about 21; the stone block at y 80 roofs
        // far.
        GalveToEntity far = Host.stalker(day, 0.5, 64, -150.5, walker, 0);
        GalveToEntity near = Host.stalker(day, 0.5, 64, -20.5, walker, 0);
        day.setBlock(new BlockPos(0, 80, -151), Blocks.STONE);
        Host.tick(1);
        assertTrue(near.isRemoved() && Host.sounds(walker, ModSounds.WHISPER.get()).isEmpty(), "vanishes silently by day");
        assertFalse(far.isRemoved(), "no despawn far away, nor by day under a roof");
        walker.m_146870_();
        // With no player left, far is removed 401 ticks later.
        assertEquals(401, Host.tickUntil(500, far::isRemoved));
        ServerPlayer gone = Host.player(day, 0.5, 64, 0.5, 0);
        GalveToEntity screaming = Host.stalker(day, 0.5, 64, -5.5, gone, 4);
        // The stone above its block keeps daylight off, so the screaming stalker survives the
        // first tick and is still there when its prey goes.
        day.setBlock(new BlockPos(0, 70, -6), Blocks.STONE);
        Host.tick(1);
        gone.m_146870_();
        Host.tick(1);
        assertTrue(screaming.isRemoved(), "a chase without prey ends at once");

        day.difficulty = Difficulty.PEACEFUL;
        // With no prey and a peaceful difficulty it is removed on its first tick.
        GalveToEntity peaceful = Host.stalker(day, 0.5, 64, 0.5, null, 0);
        Host.tick(1);
        assertTrue(peaceful.isRemoved());
    }
}
