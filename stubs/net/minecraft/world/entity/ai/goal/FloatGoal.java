// Minecraft stand-in: keeps a mob swimming up in water.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) { this.mob = mob; }

    @Override
    public boolean canUse() { return mob.m_9236_().m_46855_(mob.m_20191_()); }
    @Override
    public void tick() { mob.move(0, 0.04, 0); }
}
