// Minecraft stand-in: a full-bright layer drawn with one render type.
package net.minecraft.client.renderer.entity.layers;

import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.Entity;

public abstract class EyesLayer<T extends Entity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    protected EyesLayer(RenderLayerParent<T, M> parent) { super(parent); }

    public abstract RenderType m_5708_();

    /**
     * Only records the render type; Minecraft's layer draws the parent model with it at full
     * brightness.
     */
    @Override
    public void render(T entity, float partialTick, List<RenderType> drawn) { drawn.add(m_5708_()); }
}
