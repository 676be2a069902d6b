// Minecraft stand-in: judges the room a mob has at a node.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.PathNavigationRegion;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;

public abstract class NodeEvaluator {
    protected PathNavigationRegion level;
    protected int f_77316_;
    private boolean canPassDoors;

    public void m_6028_(PathNavigationRegion region, Mob mob) {
        this.level = region;
        this.f_77316_ = Mth.m_14107_(mob.m_20206_() + 1.0F);
    }

    public void m_77351_(boolean canPassDoors) { this.canPassDoors = canPassDoors; }

    public int entityHeight() { return f_77316_; }

    public boolean passable(int x, int y, int z) {
        BlockState state = level.getBlockState(new BlockPos(x, y, z));
        return !state.blocksMotion() || canPassDoors && state.m_60734_() instanceof DoorBlock;
    }

    /** Free blocks from y up, counted up to the height a node needs. */
    public int freeHeight(int x, int y, int z) {
        int h = 0;
        while (h < f_77316_ && passable(x, y + h, z)) h++;
        return h;
    }
}
