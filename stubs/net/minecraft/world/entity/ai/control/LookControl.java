// Minecraft stand-in: turns a mob's head toward what it looks at, a limited step a tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;
    private Entity wanted;
    private float yMaxRot, xMaxRot;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24960_(Entity entity, float deltaYaw, float deltaPitch) { wanted = entity; yMaxRot = deltaYaw; xMaxRot = deltaPitch; }

    public void tick() {
        if (wanted == null) return;
        double dx = wanted.m_20185_() - mob.m_20185_(), dz = wanted.m_20189_() - mob.m_20189_();
        double dy = wanted.m_20188_() - mob.m_20188_();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        mob.f_20885_ = turn(mob.f_20885_, yaw, yMaxRot);
        mob.setXRot(turn(mob.getXRot(), pitch, xMaxRot));
        // Looks for one tick only; Minecraft keeps looking two ticks, then turns the head back to
        // the body.
        wanted = null;
    }

    private static float turn(float from, float to, float max) {
        float diff = ((to - from) % 360 + 540) % 360 - 180;
        return from + Math.max(-max, Math.min(max, diff));
    }
}
