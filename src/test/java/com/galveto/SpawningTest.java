/*
 * Checks when and where a stalker appears by itself, the rules that stop it, the spawn egg and the
 * sleep ban near a stalker. FAST sets the chance to 1.0, a check every 5 seconds and a 10-second
 * cooldown; with those, a check runs on every hundredth tick and always spawns when allowed, which
 * keeps the outcomes fixed. spawns() places a player and runs exactly one such check, and
 * Host.only reports whether a single stalker appeared.
 */
package com.galveto;

import static org.junit.jupiter.api.Assertions.*;

import com.galveto.entity.GalveToEntity;
import com.galveto.registry.ModItems;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeSpawnEggItem;
import org.junit.jupiter.api.Test;

class SpawningTest {
    static final String FAST = "[spawning]\nspawnChancePerCheck = 1.0\nspawnCheckIntervalSeconds = 5\nhuntCooldownSeconds = 10\n";

    @Test
    void aStalkerSpawnsBehindTheLookingPlayerAtNightThenCooldownAndNearbyStalkerBlockMore() {
        Host.config(FAST);
        ServerLevel level = Host.level(Host.NIGHT);
        ServerPlayer player = Host.player(level, 0.5, 64, 0.5, 0);
        // Ninety-nine ticks leave the level without a stalker; the check on the hundredth tick
        // spawns one.
        Host.tick(99);
        assertNull(Host.only(level));
        Host.tick(1);
        GalveToEntity stalker = Host.only(level);
        double dist = Math.sqrt(stalker.m_20182_().m_82546_(player.m_20182_()).m_165925_());
        // Between 33.25 and 54.75 blocks from the player.
        assertTrue(dist >= 33.25 && dist <= 54.75, "distance " + dist); // spots are block centres
        // Its z is less than the player's, so it stands behind a player looking along +z.
        assertTrue(stalker.m_20189_() < player.m_20189_(), "behind the +z look");
        assertEquals(64.0, stalker.m_20186_());
        assertEquals(player.m_20148_(), stalker.save(new CompoundTag()).m_128342_("Prey"));

        stalker.m_146870_();
        Host.tick(100); // game time 200: the player is on cooldown until 300
        assertNull(Host.only(level));
        // Game time 300 is the first check past the cooldown.
        Host.tick(100);
        GalveToEntity second = Host.only(level);
        assertNotNull(second);
        Host.tick(200); // cooldown over at 500, but a stalker is within 160 blocks
        assertSame(second, Host.only(level));
    }

    /** Runs one spawn check with a player of the given mode at (0.5, y, 0.5) looking along +z. */
    private static boolean spawns(ServerLevel level, double y, GameType mode) {
        // The game mode is set after creation, before the one check runs.
        Host.player(level, 0.5, y, 0.5, 0).gameMode = mode;
        Host.tick(100);
        return Host.only(level) != null;
    }

    @Test
    void spawnRulesForTimeModeDimensionDayAndCaves() {
        Host.config(FAST);
        // Each case in turn fails one rule: daytime in the open, peaceful difficulty, creative,
        // spectator, then the other dimension.
        assertFalse(spawns(Host.level(Host.DAY), 64, GameType.SURVIVAL), "by day in the open");
        ServerLevel peaceful = Host.level(Host.NIGHT);
        peaceful.difficulty = Difficulty.PEACEFUL;
        assertFalse(spawns(peaceful, 64, GameType.SURVIVAL));
        assertFalse(spawns(Host.level(Host.NIGHT), 64, GameType.CREATIVE));
        assertFalse(spawns(Host.level(Host.NIGHT), 64, GameType.SPECTATOR));
        ServerLevel nether = new ServerLevel(Level.NETHER);
        nether.setDayTime(Host.NIGHT);
        assertFalse(spawns(nether, 64, GameType.SURVIVAL));
        Host.config(FAST + "minimumWorldDay = 1\n");
        // Day time 13000 is still the first day, below the minimum of 1; 24000 + 13000 = 37000
        // falls on the next day and spawns.
        assertFalse(spawns(Host.level(Host.NIGHT), 64, GameType.SURVIVAL));
        assertTrue(spawns(Host.level(24000 + Host.NIGHT), 64, GameType.SURVIVAL));

        // A dark cave by day: a hall at y 40 behind the player, stone above.
        for (boolean allowed : new boolean[]{true, false}) {
            Host.config(FAST + "spawnInDarkCaves = " + allowed + "\n");
            ServerLevel cave = Host.level(Host.DAY);
            // A hall 81 wide, 5 high and 57 deep from z −56 to 0, so there is dark room behind a
            // player at y 40 in daytime.
            Host.fill(cave, -40, 40, -56, 40, 44, 0, Blocks.AIR);
            assertEquals(allowed, spawns(cave, 40, GameType.SURVIVAL));
        }
        // At night, with room only in front of the player the fallback all around is used; with no room none spawns, and no cooldown is set.
        Host.config(FAST);
        ServerLevel cave = Host.level(Host.NIGHT);
        // A 3 by 5 by 3 pocket leaves no room at all, so the check spawns nothing.
        Host.fill(cave, -1, 40, -1, 1, 44, 1, Blocks.AIR);
        assertFalse(spawns(cave, 40, GameType.SURVIVAL));
        Host.fill(cave, -40, 40, 20, 40, 44, 56, Blocks.AIR);
        Host.tick(100);
        // Once room exists only in front, the next check spawns there, at z beyond 20; it was not
        // blocked, so the failed check set no cooldown.
        assertTrue(Host.only(cave).m_20189_() > 20);
    }

    @Test
    void theSpawnEggSpawnsAStalkerThatTakesTheNearestPlayerAsPrey() {
        ServerLevel level = Host.level(Host.NIGHT);
        Host.player(level, 0.5, 64, 140, 0);
        ServerPlayer near = Host.player(level, 0.5, 64, 100, 0);
        // Used on the block at y 63, the egg puts the stalker on top of it at y 64.
        GalveToEntity stalker = (GalveToEntity) ((ForgeSpawnEggItem) ModItems.STALKER_SPAWN_EGG.get()).useOn(level, new BlockPos(0, 63, 0));
        assertEquals(64.0, stalker.m_20186_());
        Host.tick(1);
        // After one tick it takes as prey the player at z 100 rather than the one at z 140.
        assertEquals(near.m_20148_(), stalker.save(new CompoundTag()).m_128342_("Prey"));
    }

    @Test
    void noSleepWithAStalkerWithin96Blocks() {
        Host.config(null);
        ServerLevel level = Host.level(Host.NIGHT);
        ServerPlayer player = Host.player(level, 0.5, 64, 0.5, 0);
        // Some 89.5 blocks away, inside the 96-block limit.
        GalveToEntity stalker = Host.stalker(level, 0.5, 64, 90, player, 0);
        assertEquals(Player.BedSleepingProblem.NOT_SAFE, player.startSleepInBed(player.m_20183_()));
        MutableComponent message = (MutableComponent) player.actionBar.get(0);
        assertEquals("You cannot rest. Something is watching you.", message.getString());
        assertEquals(java.util.List.of(ChatFormatting.DARK_RED, ChatFormatting.ITALIC), message.style);

        stalker.m_6021_(0.5, 64, 100);
        // At 99.5 blocks the bed accepts the player.
        assertNull(player.startSleepInBed(player.m_20183_()));
        stalker.m_6021_(0.5, 64, 10);
        Host.config("[scares]\npreventSleep = false\n");
        // With preventSleep off, even a stalker 9.5 blocks away does not stop a new player from
        // sleeping.
        assertNull(Host.player(level, 0.5, 64, 0.5, 0).startSleepInBed(player.m_20183_()));
    }
}
