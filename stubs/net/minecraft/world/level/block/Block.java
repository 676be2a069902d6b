// Minecraft stand-in: a block type; solid blocks are full cubes.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block {
    private final String name;
    public final boolean solid, liquid;
    public final int light;
    protected final Map<Property<?>, Comparable<?>> defaults = new LinkedHashMap<>();

    @SafeVarargs
    public Block(String name, boolean solid, boolean liquid, int light, TagKey<Block>... tags) {
        this.name = name; this.solid = solid; this.liquid = liquid; this.light = light;
        // Tags are set in code here; Minecraft loads block tags from data packs.
        for (TagKey<Block> tag : tags) tag.add(this);
    }

    public BlockState defaultBlockState() { return new BlockState(this, defaults); }

    @Override
    public String toString() { return name; }
}
