// Minecraft stand-in: a mob goal (kept by the mob's goal selector, not run here).
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
}
