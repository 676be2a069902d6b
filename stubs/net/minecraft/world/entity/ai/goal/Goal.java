// Minecraft stand-in: a mob goal, ticked while it can run.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
    public abstract boolean canUse();
    public abstract void tick();
}
