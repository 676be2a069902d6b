// Minecraft stand-in: a campfire that gives light while lit.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class CampfireBlock extends Block {
    public static final Property<Boolean> f_51227_ = new Property<>("lit");

    public CampfireBlock(String name) {
        super(name, false, false, 15);
        defaults.put(f_51227_, true);
    }
}
