// Minecraft stand-in: a level over a flat ground (solid below y 64), with time, rules, entities, sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>("overworld");
    public static final ResourceKey<Level> NETHER = new ResourceKey<>("the_nether");
    public static final int GROUND = 64, MIN_Y = -64, MAX_Y = 320;
    private static final BlockState AIR = Blocks.AIR.defaultBlockState(), STONE = Blocks.STONE.defaultBlockState();

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public Difficulty difficulty = Difficulty.NORMAL;
    private final ResourceKey<Level> dimension;
    private final GameRules gameRules = new GameRules();
    protected long gameTime, dayTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();

    public record LevelEvent(int id, BlockPos pos, int data) {}
    public final List<LevelEvent> levelEvents = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) { this.dimension = dimension; this.f_46443_ = clientSide; }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public Difficulty m_46791_() { return difficulty; }
    public GameRules m_46469_() { return gameRules; }
    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    /**
     * Night here is the day time 13000 to 22999 in any dimension. Minecraft reads it from sky
     * darkness and gives neither day nor night in fixed-time dimensions.
     */
    public boolean m_46462_() { long t = dayTime % 24000; return t >= 13000 && t < 23000; }
    public boolean m_46461_() { return !m_46462_(); }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, pos.m_123342_() < GROUND ? STONE : AIR); }

    /**
     * Flags and build limits are ignored and true is always returned, unlike Minecraft.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { blocks.put(pos, state); return true; }

    public boolean m_46961_(BlockPos pos, boolean dropBlock) { return m_46953_(pos, dropBlock, null); }

    public boolean m_46953_(BlockPos pos, boolean dropBlock, @Nullable Entity entity) {
        if (m_8055_(pos).m_60795_()) return false;
        // dropBlock is ignored so nothing drops, and the event carries 0 where Minecraft passes
        // the broken state's id.
        m_46796_(2001, pos, 0);
        return m_7731_(pos, AIR, 3);
    }

    public void m_46796_(int eventId, BlockPos pos, int data) { levelEvents.add(new LevelEvent(eventId, pos, data)); }

    /** The first y above the highest block that stops movement and is no leaves. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored; every type uses this one rule.
        for (int y = MAX_Y - 1; y >= MIN_Y; y--) {
            BlockState state = m_8055_(new BlockPos(x, y, z));
            if (state.blocksMotion() && !state.m_204336_(BlockTags.f_13035_)) return y + 1;
        }
        return MIN_Y;
    }

    /** Chunks are loaded within ten chunks of a player. */
    public boolean m_46805_(BlockPos pos) {
        return m_6907_().stream().anyMatch(p -> Math.abs((pos.m_123341_() >> 4) - (p.m_146903_() >> 4)) <= 10
                && Math.abs((pos.m_123343_() >> 4) - (p.m_146907_() >> 4)) <= 10);
    }

    public boolean m_45527_(BlockPos pos) {
        for (int y = pos.m_123342_(); y < MAX_Y; y++) {
            if (!m_8055_(new BlockPos(pos.m_123341_(), y, pos.m_123343_())).m_60795_()) return false;
        }
        return true;
    }

    /** 15 under open sky, else the strongest light source less its distance in blocks. */
    public int m_46803_(BlockPos pos) {
        // Light passes through every block here and the sky stays at 15 at night; in Minecraft
        // opaque blocks stop light and the sky darkens.
        if (m_45527_(pos)) return 15;
        int light = 0;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            BlockPos p = e.getKey();
            int dist = Math.abs(p.m_123341_() - pos.m_123341_()) + Math.abs(p.m_123342_() - pos.m_123342_()) + Math.abs(p.m_123343_() - pos.m_123343_());
            light = Math.max(light, e.getValue().lightEmission() - dist);
        }
        return light;
    }

    private boolean anyBlock(AABB box, Predicate<BlockState> test) {
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++)
                    if (test.test(m_8055_(new BlockPos(x, y, z)))) return true;
        return false;
    }

    /**
     * Only blocks are checked; Minecraft also checks entity collisions and the world border.
     */
    public boolean m_45772_(AABB box) { return !anyBlock(box, BlockState::blocksMotion); }
    public boolean m_45756_(@Nullable Entity entity, AABB box) { return m_45772_(box); }
    public boolean m_46855_(AABB box) { return anyBlock(box, s -> s.m_60734_().liquid); }

    /** Walks the ray in steps of 1/20 block and stops in the first block that stops movement. */
    public HitResult m_45547_(ClipContext context) {
        // Block and fluid modes are ignored and the hit has no position or face, unlike
        // Minecraft's exact traversal.
        Vec3 ray = context.to.m_82546_(context.from);
        int steps = (int) Math.ceil(ray.m_82553_() * 20);
        for (int i = 0; i <= steps; i++) {
            Vec3 at = context.from.add(ray.f_82479_ * i / Math.max(steps, 1), ray.f_82480_ * i / Math.max(steps, 1), ray.f_82481_ * i / Math.max(steps, 1));
            if (m_8055_(BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_)).blocksMotion()) return new HitResult(HitResult.Type.BLOCK);
        }
        return new HitResult(HitResult.Type.MISS);
    }

    public abstract List<? extends Player> m_6907_();

    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    public <T extends Entity> List<T> m_45976_(Class<T> clazz, AABB area) {
        return entities.stream().filter(e -> clazz.isInstance(e) && !e.isRemoved() && e.m_20191_().intersects(area)).map(clazz::cast).toList();
    }

    @Nullable
    public Player m_46003_(UUID uuid) { return m_6907_().stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null); }

    @Nullable
    public Player m_5788_(double x, double y, double z, double distance, Predicate<Entity> predicate) {
        return m_6907_().stream().filter(predicate)
                .filter(p -> distance < 0 || p.distanceToSqr(x, y, z) < distance * distance)
                .min(Comparator.comparingDouble(p -> p.distanceToSqr(x, y, z))).orElse(null);
    }

    /** To each player but the one given within 16 blocks, or volume x 16 for louder sounds. */
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        double range = 16.0 * Math.max(1.0F, volume);
        for (Player p : m_6907_()) {
            if (p != except && p instanceof ServerPlayer sp && p.distanceToSqr(x, y, z) < range * range) {
                sp.f_8906_.m_9829_(new ClientboundSoundPacket(BuiltInRegistries.f_256894_.m_263177_(sound), source, x, y, z, volume, pitch, f_46441_.m_188505_()));
            }
        }
    }

    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void setBlock(BlockPos pos, Block block) { m_7731_(pos, block.defaultBlockState(), 3); }
}
