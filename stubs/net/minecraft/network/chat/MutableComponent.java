// Minecraft stand-in: a literal text with its formats.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    public final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text) { this.text = text; }

    /**
     * Lists formats as given, repeats included; Minecraft merges them into one style.
     */
    public MutableComponent m_130944_(ChatFormatting... formats) { style.addAll(Arrays.asList(formats)); return this; }

    @Override
    public String getString() { return text; }
}
