// Minecraft stand-in: a damage type and who caused it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    /**
     * Only one entity here; Minecraft tracks causing and direct entities apart.
     */
    @Nullable private final Entity entity;

    public DamageSource(ResourceKey<DamageType> type, @Nullable Entity entity) { this.type = type; this.entity = entity; }

    @Nullable
    public Entity m_7639_() { return entity; }
    public boolean m_269533_(TagKey<DamageType> tag) { return tag.contains(type); }
    public boolean m_276093_(ResourceKey<DamageType> key) { return type == key; }
}
