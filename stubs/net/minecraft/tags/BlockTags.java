// Minecraft stand-in: the block tags the mod names (filled by Blocks).
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13095_ = new TagKey<>("minecraft", "wooden_doors");
    public static final TagKey<Block> f_13102_ = new TagKey<>("minecraft", "wooden_trapdoors");
    public static final TagKey<Block> f_13035_ = new TagKey<>("minecraft", "leaves");
    public static final TagKey<Block> f_13055_ = new TagKey<>("minecraft", "fence_gates");
}
