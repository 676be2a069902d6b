// Minecraft stand-in: opens a closed door on the mob's path when it comes near.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;

public class OpenDoorGoal extends Goal {
    private final Mob mob;
    private final boolean closeDoor;
    private BlockPos door;

    public OpenDoorGoal(Mob mob, boolean closeDoor) { this.mob = mob; this.closeDoor = closeDoor; }

    @Override
    public boolean canUse() {
        Path path = mob.m_21573_().m_26570_();
        if (!(mob.m_21573_() instanceof GroundPathNavigation nav) || !nav.canOpenDoors() || path == null || path.m_77392_()) return false;
        Node node = path.m_77375_(path.m_77399_());
        door = new BlockPos(node.f_77271_, node.f_77272_, node.f_77273_);
        return mob.distanceToSqr(node.f_77271_ + 0.5, node.f_77272_, node.f_77273_ + 0.5) < 2.25 * 2.25
                && mob.m_9236_().m_8055_(door).m_60734_() instanceof DoorBlock;
    }

    @Override
    public void tick() {
        BlockState state = mob.m_9236_().m_8055_(door);
        if (state.m_60734_() instanceof DoorBlock block && !state.m_61143_(DoorBlock.f_52727_)) {
            block.m_153165_(mob, mob.m_9236_(), state, door, true);
        }
    }
}
