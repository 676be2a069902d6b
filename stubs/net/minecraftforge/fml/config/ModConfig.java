// Forge stand-in: a registered config spec and its file name.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER }

    public final ForgeConfigSpec spec;
    public final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String modid) {
        this.spec = spec;
        this.fileName = modid + "-" + type.name().toLowerCase() + ".toml";
    }
}
