/*
 * Shared test harness: static initialisation loads the mod once into a temporary game directory,
 * and static helpers build levels, players and stalkers, advance ticks and read what the server
 * sent to a player. LOADER and the client singleton are static and shared by every test, so
 * player() rebinds the client to the newest level and player, and config() rewrites and reloads
 * the config file; tests call config first so they do not inherit an earlier test's settings.
 */
package com.galveto;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import com.galveto.entity.GalveToEntity;
import com.galveto.registry.ModEntities;
import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** Loads the mod once through the stand-in's loader, as the game does, and builds stand-in worlds for the tests. */
public final class Host {
    /**
     * Static fields start top to bottom, so GAME_DIR must come before LOADER, which loads into it.
     */
    public static final Path GAME_DIR = tempDir();
    public static final ModLoader LOADER = ModLoader.load(GalveToMod.class, Dist.CLIENT, GAME_DIR);
    /**
     * Day times; SpawningTest adds 24000 to NIGHT to reach the same hour one day later.
     */
    public static final long NIGHT = 13000, DAY = 1000;

    private static Path tempDir() {
        try {
            return Files.createTempDirectory("galveto");
        } catch (IOException e) {
            // Rethrown unchecked so the method can serve as a static field initialiser.
            throw new UncheckedIOException(e);
        }
    }

    /** Writes config/galveto-common.toml (removes it for null) and has the loader read it again. */
    public static void config(String toml) {
        try {
            Path file = GAME_DIR.resolve("config/galveto-common.toml");
            Files.createDirectories(file.getParent());
            // A null config leaves no file, so the loader falls back to every default.
            if (toml == null) Files.deleteIfExists(file);
            else Files.writeString(file, toml);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Reloading after each write makes the new values take effect at once.
        LOADER.loadConfigs();
    }

    public static ServerLevel level(long dayTime) {
        // A new level on each call, so blocks and entities from other tests do not carry over.
        ServerLevel level = new ServerLevel(Level.f_46428_);
        level.setDayTime(dayTime);
        return level;
    }

    /** A survival player, made the client's player of this single-player stand-in. */
    public static ServerPlayer player(ServerLevel level, double x, double y, double z, float yaw) {
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Alex"));
        player.m_7678_(x, y, z, yaw, 0);
        level.m_7967_(player);
        // The most recently created player becomes the client's player and level, so in tests with
        // several players the last one made is the one the client effects follow.
        Minecraft.m_91087_().f_91073_ = level;
        Minecraft.m_91087_().f_91074_ = player;
        return player;
    }

    /** A stalker hunting prey, its encounters given through its saved data. */
    public static GalveToEntity stalker(ServerLevel level, double x, double y, double z, ServerPlayer prey, int encounters) {
        GalveToEntity stalker = ModEntities.HOLLOW_STALKER.get().m_20615_(level);
        stalker.m_7678_(x, y, z, 0, 0);
        // Encounters and prey cannot be set directly here, so the fresh entity is saved, the tag
        // edited and loaded back before it joins the level; a null prey leaves the Prey key out.
        CompoundTag tag = stalker.save(new CompoundTag());
        tag.m_128405_("Encounters", encounters);
        if (prey != null) tag.m_128362_("Prey", prey.m_20148_());
        stalker.load(tag);
        level.m_7967_(stalker);
        return stalker;
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) Minecraft.m_91087_().runTick();
    }

    /** Ticks until the condition holds; the ticks it took, or -1 when it never did within max. */
    public static int tickUntil(int max, BooleanSupplier condition) {
        // Counting starts at 1 and the check follows each tick, so a condition already true still
        // costs one tick and returns 1.
        for (int i = 1; i <= max; i++) {
            tick(1);
            if (condition.getAsBoolean()) return i;
        }
        return -1;
    }

    public static <T> List<T> sent(ServerPlayer player, Class<T> type) {
        // The player's recorded outgoing packets of one type, in send order.
        return player.f_8906_.sent.stream().filter(type::isInstance).map(type::cast).toList();
    }

    public static List<ClientboundSoundPacket> sounds(ServerPlayer player, SoundEvent sound) {
        // Matches by identity of the sound event behind each packet.
        return sent(player, ClientboundSoundPacket.class).stream().filter(p -> p.sound().value() == sound).toList();
    }

    public static void fill(ServerLevel level, int x1, int y1, int z1, int x2, int y2, int z2, Block block) {
        // Both corners are included, as the tunnel's x range 5 to 15 relies on.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2))) level.setBlock(pos, block);
    }

    public static GalveToEntity only(ServerLevel level) {
        List<GalveToEntity> all = level.m_45976_(GalveToEntity.class, new net.minecraft.world.phys.AABB(-500, -100, -500, 500, 400, 500));
        // null when no stalker or more than one is within the box.
        return all.size() == 1 ? all.get(0) : null;
    }

    /** A tunnel two blocks high along +x from x 5 to 15, and a stalker chasing the player beyond it. */
    public static GalveToEntity tunnelChase(ServerLevel level) {
        // Stone 11 long, 3 high and 3 wide, then a core 1 wide and 2 high cleared at z 0 from y 64
        // to 65.
        fill(level, 5, 64, -1, 15, 66, 1, net.minecraft.world.level.block.Blocks.STONE);
        fill(level, 5, 64, 0, 15, 65, 0, net.minecraft.world.level.block.Blocks.AIR);
        // The player stands at x 22.5, past the tunnel's end, and the stalker at x 0.5 before its
        // mouth with four encounters, so it starts a chase.
        return stalker(level, 0.5, 64, 0.5, player(level, 22.5, 64, 0.5, -90), 4);
    }
}
