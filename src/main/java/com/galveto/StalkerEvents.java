package com.galveto;

import com.galveto.entity.GalveToEntity;
import com.galveto.registry.ModEntities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Server-side spawning and world rules.
 *
 * <p>The Stalker hunts in the Overworld by night (and in dark caves by day, if enabled).
 */
public class StalkerEvents {

    /**
     * Per-player "safe until" game time, set when a stalker spawns for them. Spawn checks
     * skip players while it is in the future. Kept in memory only.
     */
    private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();

    /** Puts a player on spawn cooldown until the given game time. */
    public static void setCooldown(UUID player, long untilGameTime) {
        // A null id is ignored. A later call overwrites the earlier deadline instead of extending
        // it.
        if (player != null) COOLDOWNS.put(player, untilGameTime);
    }

    @SubscribeEvent
    public void onLevelTick(TickEvent.LevelTickEvent event) {
        // Handles only the END phase, so each tick is processed once.
        if (event.phase != TickEvent.Phase.END || event.level.f_46443_) return;
        if (event.level.m_46472_() != Level.f_46428_) return;
        ServerLevel level = (ServerLevel) event.level;
        if (level.m_46791_() == Difficulty.PEACEFUL) return;

        // Default 20 s × 20 = 400 ticks.
        long interval = StalkerConfig.CHECK_INTERVAL.get() * 20L;
        // Checks run only on exact multiples of interval, so a tick that is not a multiple never
        // checks.
        if (level.m_46467_() % interval != 0) return;
        // Day index = counter / 24000, e.g. 50000 gives day 2.
        if (level.m_46468_() / 24000L < StalkerConfig.MIN_DAY.get()) return;

        for (ServerPlayer player : level.m_6907_()) {
            if (!player.m_6084_() || player.m_7500_() || player.m_5833_()) continue;

            boolean night = level.m_46462_();
            boolean darkCave = StalkerConfig.SPAWN_UNDERGROUND.get()
                    && !level.m_45527_(player.m_20183_())
                    && player.m_20186_() < 50
                    && level.m_46803_(player.m_20183_()) < 7;
            // Players are eligible through the night path or the cave path. The cave path needs
            // the config flag and all three position checks.
            if (!night && !darkCave) continue;

            // With no entry, the player has never been given a cooldown. A deadline equal to the
            // current value counts as expired.
            Long cd = COOLDOWNS.get(player.m_20148_());
            if (cd != null && level.m_46467_() < cd) continue;
            // Any stalker within 160 blocks blocks a new spawn for this player, whoever it is
            // hunting.
            if (!level.m_45976_(GalveToEntity.class,
                    player.m_20191_().m_82400_(160)).isEmpty()) continue;

            // Rolled separately for each eligible player.
            if (level.f_46441_.m_188500_() <= StalkerConfig.SPAWN_CHANCE.get()) {
                trySpawn(level, player);
            }
        }
    }

    /** Picks a spot behind the player (or anywhere around as a fallback) and spawns one stalker hunting them. */
    public static boolean trySpawn(ServerLevel level, ServerPlayer player) {
        GalveToEntity stalker = ModEntities.HOLLOW_STALKER.get().m_20615_(level);
        // If creation fails, nothing spawns and no cooldown is set.
        if (stalker == null) return false;

        // The first pass aims behind the player. The fallback opens to the full 0–360 range and
        // lowers 34 to 24.
        Vec3 spot = GalveToEntity.findSpot(level, player,
                34, 54, player.m_146908_() + 180, 160, stalker.m_20205_(), stalker.m_20206_());
        if (spot == null) spot = GalveToEntity
                .findSpot(level, player, 24, 54, 0, 360, stalker.m_20205_(), stalker.m_20206_());
        // The unused entity is discarded. No cooldown is set, so the next check may try again.
        if (spot == null) { stalker.m_146870_(); return false; }

        stalker.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_,
                level.f_46441_.m_188501_() * 360f, 0);
        stalker.setPrey(player.m_20148_());
        level.m_7967_(stalker);
        // The cooldown counts from the spawn, e.g. spawn time + 6000 with the default setting.
        setCooldown(player.m_20148_(),
                level.m_46467_() + StalkerConfig.HUNT_COOLDOWN.get() * 20L);
        return true;
    }

    /** Blocks sleeping while a stalker is within 96 blocks. */
    @SubscribeEvent
    public void onSleep(PlayerSleepInBedEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_ || !StalkerConfig.PREVENT_SLEEP.get()) return;
        if (!player.m_9236_().m_45976_(GalveToEntity.class,
                player.m_20191_().m_82400_(96)).isEmpty()) {
            event.setResult(Player.BedSleepingProblem.NOT_SAFE);
            player.m_5661_(Component.m_237113_("You cannot rest. Something is watching you.")
                    .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC), true);
        }
    }
}
