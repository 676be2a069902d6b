// Stand-in for Minecraft 1.20.1: the evaluator of walking mobs.
package net.minecraft.world.level.pathfinder;

public class WalkNodeEvaluator extends NodeEvaluator {
}
