// Minecraft stand-in: a block state property (boolean or enum alike).
package net.minecraft.world.level.block.state.properties;

public final class Property<T extends Comparable<T>> {
    public final String name;

    public Property(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
