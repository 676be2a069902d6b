// Forge stand-in: a spawn egg whose entity type is resolved when it is used.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Properties props) {
        super(props);
        this.type = type;
    }

    /** Used on the top of a block: spawns the entity standing on it. */
    public Mob useOn(ServerLevel level, BlockPos clicked) {
        Mob mob = type.get().m_20615_(level);
        mob.m_7678_(clicked.m_123341_() + 0.5, clicked.m_123342_() + 1, clicked.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360f, 0);
        level.m_7967_(mob);
        return mob;
    }
}
