// Minecraft stand-in: poses the model from the entity and keeps the texture and layers it drew.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected final M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();
    public ResourceLocation lastTexture;
    public final List<RenderType> lastLayers = new ArrayList<>();

    /**
     * Ignores shadowRadius, which Minecraft's renderer keeps for drawing the shadow.
     */
    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    @Override
    public M getModel() { return model; }

    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }

    public void render(T entity, float partialTick) {
        model.f_102608_ = entity.getAttackAnim(partialTick);
        // Head and body yaw are passed without interpolation; Minecraft interpolates them by the
        // partial tick.
        model.m_6973_(entity, entity.walkPosition, entity.walkSpeed, entity.f_19797_ + partialTick,
                entity.f_20885_ - entity.f_20883_, entity.getXRot());
        lastTexture = m_5478_(entity);
        lastLayers.clear();
        for (RenderLayer<T, M> layer : layers) layer.render(entity, partialTick, lastLayers);
    }
}
