// Minecraft stand-in: an entity with position, rotation, box, synced data and movement.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    protected final SynchedEntityData f_19804_;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private EntityDimensions dimensions;
    private AABB bb;
    private float eyeHeight;
    private boolean removed;
    protected boolean onGround = true;
    protected float fallDistance;
    private float moveDist, nextStep = 1;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        m_6210_();
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    /**
     * Only the tick count advances here; Minecraft's base tick also handles fire, water and
     * portals.
     */
    public void tick() { f_19797_++; }

    public void setPos(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        this.bb = dimensions.m_20393_(new Vec3(x, y, z));
    }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); this.yRot = yRot; this.xRot = xRot; }
    public void m_6021_(double x, double y, double z) { setPos(x, y, z); }

    public void m_6210_() {
        dimensions = m_6972_(Pose.STANDING);
        eyeHeight = m_6380_(Pose.STANDING, dimensions);
        setPos(x, y, z);
    }
    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }
    protected float m_6380_(Pose pose, EntityDimensions dims) { return dims.f_20378_ * 0.85F; }

    public final Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public final double m_20185_() { return x; }
    public final double m_20186_() { return y; }
    public final double m_20189_() { return z; }
    public double m_20188_() { return y + eyeHeight; }
    public final Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public int m_146903_() { return (int) Math.floor(x); }
    public int m_146904_() { return (int) Math.floor(y); }
    public int m_146907_() { return (int) Math.floor(z); }
    public final AABB m_20191_() { return bb; }
    public AABB m_6921_() { return bb; }
    public float m_20205_() { return dimensions.f_20377_; }
    public float m_20206_() { return dimensions.f_20378_; }
    public float m_146908_() { return yRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Vec3 m_20184_() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
    /** No steps up: the stand-in world is flat. */
    public void m_274367_(float step) {}

    /** The look direction from pitch and yaw (yaw 0 looks along +z). */
    public Vec3 m_20252_(float partialTick) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20280_(Entity other) { return distanceToSqr(other.x, other.y, other.z); }
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public UUID m_20148_() { return uuid; }
    protected void setUUID(UUID uuid) { this.uuid = uuid; }
    public void m_146870_() { removed = true; }
    public boolean isRemoved() { return removed; }
    public boolean m_6084_() { return !removed; }
    public boolean m_5833_() { return false; }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) { return false; }
    /**
     * Empty here; Minecraft's base reacts to a pose change by resizing the entity.
     */
    public void m_7350_(EntityDataAccessor<?> key) {}
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }
    /**
     * Plays even for a silent entity here; Minecraft skips silent ones.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) { level.m_6263_(null, x, y, z, sound, getSoundSource(), volume, pitch); }
    protected void m_7355_(BlockPos pos, BlockState state) {}

    public CompoundTag save(CompoundTag tag) {
        // Position goes under X, Y and Z here; Minecraft saves a Pos list along with motion and
        // rotation.
        tag.putDouble("X", x); tag.putDouble("Y", y); tag.putDouble("Z", z);
        tag.m_128362_("UUID", uuid);
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        // A tag without UUID leaves the id null here; Minecraft keeps the current one.
        uuid = tag.m_128342_("UUID");
        m_7378_(tag);
    }

    /** Along y, x, z; a colliding axis is not taken, but a faller lands on the block below. */
    public void move(double dx, double dy, double dz) {
        if (dy != 0) {
            if (level.m_45756_(this, bb.move(0, dy, 0))) {
                setPos(x, y + dy, z);
                onGround = false;
                if (dy < 0) fallDistance -= (float) dy;
            } else if (dy < 0) {
                setPos(x, Math.floor(bb.f_82289_ + dy) + 1, z);
                onGround = true;
                if (fallDistance > 0) m_142535_(fallDistance, 1.0F, new DamageSource(DamageTypes.f_268671_, null));
                fallDistance = 0;
            }
        }
        double ox = x, oz = z;
        moveFlat(dx, 0);
        moveFlat(0, dz);
        moveDist += (float) Math.sqrt((x - ox) * (x - ox) + (z - oz) * (z - oz));
        if (onGround && moveDist > nextStep) {
            nextStep = moveDist + 1;
            BlockPos below = BlockPos.m_274561_(x, y - 0.2, z);
            if (!level.m_8055_(below).m_60795_()) m_7355_(below, level.m_8055_(below));
        }
    }

    private void moveFlat(double dx, double dz) {
        if ((dx != 0 || dz != 0) && level.m_45756_(this, bb.move(dx, 0, dz))) setPos(x + dx, y, z + dz);
    }
}
