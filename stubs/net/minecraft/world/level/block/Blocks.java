// Minecraft stand-in: the blocks the mod names and the few the stand-in world uses.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraftforge.common.Tags;

public class Blocks {
    public static final Block AIR = new Block("air", false, false, 0);
    public static final Block STONE = new Block("stone", true, false, 0);
    public static final Block GLASS = new Block("glass", true, false, 0, Tags.Blocks.GLASS);
    public static final DoorBlock OAK_DOOR = new DoorBlock("oak_door", BlockTags.f_13095_);
    public static final CampfireBlock CAMPFIRE = new CampfireBlock("campfire");
    public static final Block f_50081_ = new Block("torch", false, false, 14);
    public static final Block f_50082_ = new Block("wall_torch", false, false, 14);
    public static final Block f_50139_ = new Block("soul_torch", false, false, 10);
    public static final Block f_50140_ = new Block("soul_wall_torch", false, false, 10);
    public static final Block f_50681_ = new Block("lantern", false, false, 15);
    public static final Block f_50682_ = new Block("soul_lantern", false, false, 10);
}
