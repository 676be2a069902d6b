// Minecraft stand-in: the part of the level a path is planned in.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class PathNavigationRegion {
    private final Level level;

    public PathNavigationRegion(Level level) { this.level = level; }

    public BlockState getBlockState(BlockPos pos) { return level.m_8055_(pos); }
}
