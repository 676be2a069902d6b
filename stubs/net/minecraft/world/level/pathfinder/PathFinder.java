// Minecraft stand-in: plans a path straight toward the target, one node per block.
package net.minecraft.world.level.pathfinder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.PathNavigationRegion;

public class PathFinder {
    private final NodeEvaluator evaluator;
    private final int maxVisitedNodes;

    public PathFinder(NodeEvaluator evaluator, int maxVisitedNodes) { this.evaluator = evaluator; this.maxVisitedNodes = maxVisitedNodes; }

    /** Nodes on the line to the target, down onto the floor, up to the first without the free height asked for. */
    public Path findPath(PathNavigationRegion region, Mob mob, BlockPos target) {
        evaluator.m_6028_(region, mob);
        BlockPos start = mob.m_20183_();
        int dx = target.m_123341_() - start.m_123341_(), dz = target.m_123343_() - start.m_123343_();
        int n = Math.min(Math.max(Math.abs(dx), Math.abs(dz)), maxVisitedNodes);
        List<Node> nodes = new ArrayList<>();
        int y = start.m_123342_();
        for (int i = 1; i <= n; i++) {
            int x = start.m_123341_() + Math.round(dx * i / (float) n), z = start.m_123343_() + Math.round(dz * i / (float) n);
            for (int drop = 0; drop < 3 && evaluator.passable(x, y - 1, z); drop++) y--;
            if (evaluator.freeHeight(x, y, z) < evaluator.entityHeight()) break;
            nodes.add(new Node(x, y, z));
        }
        return new Path(nodes);
    }
}
