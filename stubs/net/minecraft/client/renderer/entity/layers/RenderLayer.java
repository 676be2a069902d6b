// Minecraft stand-in: a layer drawn over an entity.
package net.minecraft.client.renderer.entity.layers;

import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.Entity;

public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {
    protected final RenderLayerParent<T, M> parent;

    protected RenderLayer(RenderLayerParent<T, M> parent) { this.parent = parent; }

    /**
     * Records into a list here, not into Minecraft's pose stack and buffers.
     */
    public abstract void render(T entity, float partialTick, List<RenderType> drawn);
}
