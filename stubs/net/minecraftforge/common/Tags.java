// Forge stand-in: the Forge block tags the mod names (filled by Blocks).
package net.minecraftforge.common;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class Tags {
    public static class Blocks {
        public static final TagKey<Block> GLASS = new TagKey<>("forge", "glass");
        public static final TagKey<Block> GLASS_PANES = new TagKey<>("forge", "glass_panes");
    }
}
