// Minecraft stand-in: a living entity with attributes, health, effects, swing, gravity and walk.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private float health;
    private int deathTime;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private boolean swinging;
    private int swingTime;
    private double fallSpeed;
    public float f_20883_, f_20885_;
    public float walkPosition, walkSpeed;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.get(type);
        if (attributes == null) throw new IllegalStateException("Entity " + type + " has no attributes");
        this.health = getMaxHealth();
    }

    @Override
    protected void m_8097_() {}

    public double getAttributeValue(Attribute attribute) {
        double value = attributes.getValue(attribute);
        MobEffectInstance slow = effects.get(MobEffects.f_19597_);
        return attribute == Attributes.f_22279_ && slow != null ? value * Math.max(0, 1 - 0.15 * (slow.amplifier + 1)) : value;
    }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.f_22276_); }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.min(health, getMaxHealth()); }
    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0; }

    public RandomSource m_217043_() { return f_19796_; }
    public float m_6134_() { return 1.0F; }
    protected float m_6121_() { return 1.0F; }
    @Nullable
    protected SoundEvent m_7975_(DamageSource source) { return null; }
    @Nullable
    protected SoundEvent m_5592_() { return null; }

    @Override
    protected float m_6380_(Pose pose, EntityDimensions dims) { return m_6431_(pose, dims); }
    protected float m_6431_(Pose pose, EntityDimensions dims) { return super.m_6380_(pose, dims); }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || !m_6084_()) return false;
        // Damage comes straight off health here, without the armor or invulnerability ticks
        // Minecraft applies.
        health = Math.max(0, health - amount);
        SoundEvent sound = health > 0 ? m_7975_(source) : m_5592_();
        // Pitch is fixed at 1 here; Minecraft picks a random voice pitch.
        if (sound != null) m_5496_(sound, m_6121_(), 1.0F);
        if (health <= 0) m_6667_(source);
        return true;
    }

    public void m_6667_(DamageSource source) {}

    /** Falls of more than 3 blocks hurt by a point a block. */
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        int damage = (int) Math.ceil((fallDistance - 3.0F) * multiplier);
        return damage > 0 && m_6469_(source, damage);
    }

    /**
     * A new effect replaces the old one outright here; Minecraft merges them, keeping the stronger
     * or longer.
     */
    public final boolean m_7292_(MobEffectInstance effect) { effects.put(effect.effect, effect); return true; }
    @Nullable
    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    /**
     * A swing always lasts 6 ticks here; haste and mining fatigue change that in Minecraft.
     */
    public void m_6674_(InteractionHand hand) { swinging = true; swingTime = 0; }
    public float getAttackAnim(float partialTick) { return swinging ? (swingTime + partialTick) / 6.0F : 0.0F; }

    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        // No 128-block distance limit here, unlike Minecraft.
        return m_9236_().m_45547_(new ClipContext(m_146892_(), other.m_146892_(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .m_6662_() == HitResult.Type.MISS;
    }

    @Override
    public void tick() {
        super.tick();
        if (health <= 0) {
            if (++deathTime >= 20 && !(this instanceof net.minecraft.world.entity.player.Player)) m_146870_();
            return;
        }
        double ox = m_20185_(), oz = m_20189_();
        if (swinging && ++swingTime >= 6) { swinging = false; swingTime = 0; }
        effects.values().removeIf(e -> --e.duration <= 0);
        if (!m_9236_().f_46443_) serverAiStep();
        if (isRemoved()) return;
        if (m_9236_().m_45756_(this, m_20191_().move(0, -0.01, 0)) && !m_9236_().m_46855_(m_20191_())) {
            // Speed drops 0.08 a tick with a hard cap at 3.92 here; Minecraft nears that speed
            // through drag of 0.98.
            fallSpeed = Math.max(fallSpeed - 0.08, -3.92);
            move(0, fallSpeed, 0);
        } else {
            fallSpeed = 0;
        }
        double moved = Math.sqrt((m_20185_() - ox) * (m_20185_() - ox) + (m_20189_() - oz) * (m_20189_() - oz));
        walkSpeed += (Math.min(1.0F, (float) moved * 4.0F) - walkSpeed) * 0.4F;
        walkPosition += walkSpeed;
    }

    protected void serverAiStep() {}

    @Override
    protected void m_7380_(CompoundTag tag) { tag.putDouble("Health", health); }
    @Override
    protected void m_7378_(CompoundTag tag) { health = (float) tag.getDouble("Health"); }
}
