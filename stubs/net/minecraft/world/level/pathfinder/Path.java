// Minecraft stand-in: a list of nodes and the index of the next one.
package net.minecraft.world.level.pathfinder;

import java.util.List;

public class Path {
    private final List<Node> nodes;
    private int next;

    public Path(List<Node> nodes) { this.nodes = nodes; }

    public Node m_77375_(int index) { return nodes.get(index); }
    public int m_77398_() { return nodes.size(); }
    public int m_77399_() { return next; }
    public boolean m_77392_() { return next >= nodes.size(); }
    public void advance() { next++; }
}
