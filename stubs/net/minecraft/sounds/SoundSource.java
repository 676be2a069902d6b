// Minecraft stand-in: sound categories.
package net.minecraft.sounds;

public enum SoundSource { HOSTILE, BLOCKS, NEUTRAL }
