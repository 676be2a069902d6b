/*
 * Registers client-only pieces on the mod event bus: the stalker renderer, its model layer, and
 * one GUI overlay drawn through ClientEffects.
 */
package com.galveto.client;

import com.galveto.GalveToMod;
import com.galveto.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = GalveToMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Binds the stalker entity type to GalveToRenderer, built through its constructor
        // reference.
        event.registerEntityRenderer(ModEntities.HOLLOW_STALKER.get(), GalveToRenderer::new);
    }

    @SubscribeEvent
    public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The layer must be registered here so GalveToModel.LAYER can be baked when renderers are
        // created.
        event.registerLayerDefinition(GalveToModel.LAYER, GalveToModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // Registered above all other overlays, so renderOverlay draws on top of the vanilla HUD.
        event.registerAboveAll("stalker_overlay", ClientEffects::renderOverlay);
    }
}
