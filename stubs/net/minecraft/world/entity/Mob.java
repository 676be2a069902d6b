// Minecraft stand-in: a mob with its goals, navigation, look control, target, ambient sounds and
// despawn rules.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected int f_21364_;
    private final LookControl lookControl;
    private final PathNavigation navigation;
    @Nullable private LivingEntity target;
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.lookControl = new LookControl(this);
        this.navigation = m_6037_(level);
        m_8099_();
    }

    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); }
    protected void m_8099_() {}
    protected void m_8024_() {}
    public LookControl m_21563_() { return lookControl; }
    public PathNavigation m_21573_() { return navigation; }
    public void m_6710_(@Nullable LivingEntity target) { this.target = target; }

    @Nullable
    protected SoundEvent m_7515_() { return null; }
    public int m_8100_() { return 80; }
    protected boolean m_8028_() { return false; }
    public boolean m_6785_(double distanceToClosestPlayer) { return true; }
    public boolean m_6573_(Player player) { return true; }

    /**
     * Deals only attack_damage here; Minecraft also adds enchantment damage and attack knockback.
     */
    public boolean m_7327_(Entity target) {
        return target.m_6469_(new DamageSource(DamageTypes.MOB_ATTACK, this), (float) getAttributeValue(Attributes.f_22281_));
    }

    @Override
    protected void serverAiStep() {
        if (m_9236_().m_46791_() == Difficulty.PEACEFUL && m_8028_()) {
            m_146870_();
            return;
        }
        Player nearest = m_9236_().m_5788_(m_20185_(), m_20186_(), m_20189_(), -1.0, e -> true);
        // Only the 128-block rule applies here. Minecraft also checks persistence and despawns at
        // random beyond 32 blocks.
        if (nearest != null && nearest.m_20280_(this) > 128 * 128 && m_6785_(nearest.m_20280_(this))) {
            m_146870_();
            return;
        }
        // The goal selector is never ticked here, unlike Minecraft, so added goals do not run.
        navigation.tick();
        m_8024_();
        lookControl.tick();
        if (f_19796_.m_188503_(1000) < ambientSoundTime++) {
            ambientSoundTime = -m_8100_();
            SoundEvent sound = m_7515_();
            if (sound != null) m_5496_(sound, m_6121_(), 0.8F + f_19796_.m_188501_() * 0.4F);
        }
    }
}
