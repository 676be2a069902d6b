// Minecraft stand-in: a player with a profile, a game mode and a bed.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;

public abstract class Player extends LivingEntity {
    public enum BedSleepingProblem { NOT_SAFE }

    private final GameProfile profile;
    public GameType gameMode = GameType.SURVIVAL;

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        setUUID(profile.getId());
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Attack damage is 2 here; Minecraft gives players 1.
        return AttributeSupplier.builder().add(Attributes.f_22276_).m_22268_(Attributes.f_22279_, 0.1).add(Attributes.f_22284_).add(Attributes.f_22281_);
    }

    public GameProfile m_36316_() { return profile; }
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    @Override
    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }
    public void m_5661_(Component message, boolean actionBar) {}
    @Override
    protected float m_6431_(Pose pose, EntityDimensions dims) { return 1.62F; }

    /** Tries to sleep in the bed at pos; a problem set on PlayerSleepInBedEvent refuses it. */
    @Nullable
    public BedSleepingProblem startSleepInBed(BlockPos pos) {
        PlayerSleepInBedEvent event = new PlayerSleepInBedEvent(this);
        MinecraftForge.EVENT_BUS.post(event);
        // Only the event can refuse here, and success leaves the player awake. Minecraft also
        // checks dimension, time, distance and nearby monsters, then sleeps.
        if (event.getResultStatus() != null) return event.getResultStatus();
        return null;
    }
}
