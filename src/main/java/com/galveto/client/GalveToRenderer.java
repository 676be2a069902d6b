/*
 * Draws the stalker mob with GalveToModel, using one texture for every entity plus a second eyes
 * layer on top; the constructor bakes the model from GalveToModel.LAYER, so that layer definition
 * must be registered before this renderer is created.
 */
package com.galveto.client;

import com.galveto.entity.GalveToEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class GalveToRenderer extends MobRenderer<GalveToEntity, GalveToModel> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("galveto", "textures/entity/hollow_stalker.png");

    public GalveToRenderer(EntityRendererProvider.Context ctx) {
        // 0.6f is the shadow radius handed to MobRenderer.
        super(ctx, new GalveToModel(ctx.m_174023_(GalveToModel.LAYER)), 0.6f);
        m_115326_(new Eyes(this));
    }

    @Override
    public ResourceLocation m_5478_(GalveToEntity entity) {
        return TEXTURE;
    }

    /** Glowing eyes layer. */
    static class Eyes extends EyesLayer<GalveToEntity, GalveToModel> {
        /**
         * Built once when the class loads and shared by every entity's eye pass.
         */
        private static final RenderType EYES = RenderType.m_110488_(
                new ResourceLocation("galveto", "textures/entity/hollow_stalker_eyes.png"));

        Eyes(RenderLayerParent<GalveToEntity, GalveToModel> parent) {
            super(parent);
        }

        @Override
        public RenderType m_5708_() {
            return EYES;
        }
    }
}
