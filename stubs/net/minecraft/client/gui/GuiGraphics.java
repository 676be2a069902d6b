// Minecraft stand-in: keeps each fill and blit of a frame, with the shader colour it had.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    /** A fill has no texture; a blit has no colour of its own (0). */
    public record Draw(ResourceLocation texture, int x, int y, int width, int height, int color, float[] shaderColor) {}

    public final List<Draw> draws = new ArrayList<>();

    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        draws.add(new Draw(null, minX, minY, maxX - minX, maxY - minY, color, RenderSystem.getShaderColor()));
    }

    public void m_280411_(ResourceLocation atlas, int x, int y, int width, int height, float uOffset, float vOffset,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
        draws.add(new Draw(atlas, x, y, width, height, 0, RenderSystem.getShaderColor()));
    }
}
