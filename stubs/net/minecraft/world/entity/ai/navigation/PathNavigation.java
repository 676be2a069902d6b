// Minecraft stand-in: follows a path, moving the mob toward the next node each tick.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.PathNavigationRegion;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.NodeEvaluator;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    protected NodeEvaluator f_26508_;
    private final PathFinder pathFinder;
    @Nullable private Path path;
    private double speed;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
        this.pathFinder = m_5532_((int) (mob.getAttributeValue(Attributes.f_22277_) * 16));
    }

    protected abstract PathFinder m_5532_(int maxVisitedNodes);

    public boolean m_5624_(Entity entity, double speed) {
        path = pathFinder.findPath(new PathNavigationRegion(level), mob, entity.m_20183_());
        this.speed = speed;
        return !path.m_77392_();
    }

    @Nullable
    public Path m_26570_() { return path; }
    public boolean m_26571_() { return path == null || path.m_77392_(); }
    public void m_26573_() { path = null; }

    public void tick() {
        if (m_26571_()) {
            mob.setDeltaMovement(Vec3.ZERO);
            return;
        }
        Node node = path.m_77375_(path.m_77399_());
        double dx = node.f_77271_ + 0.5 - mob.m_20185_(), dz = node.f_77273_ + 0.5 - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double step = speed * mob.getAttributeValue(Attributes.f_22279_);
        if (dist <= step) path.advance();
        else { dx *= step / dist; dz *= step / dist; }
        mob.setDeltaMovement(new Vec3(dx, 0, dz));
        if (dist > 1.0E-3) {
            mob.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
            mob.f_20883_ = mob.m_146908_();
        }
        // Moves the mob directly along x and z only; Minecraft instead passes the next node to the
        // mob's move control.
        mob.move(dx, 0, dz);
    }
}
