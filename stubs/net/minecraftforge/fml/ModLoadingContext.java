// Forge stand-in: the context of the mod being loaded (its id, mod bus and configs).
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    /**
     * One static field that stays set after loading, where FML keeps the active context per
     * thread.
     */
    private static ModLoadingContext active;

    public final String modid;
    public final IEventBus modBus;
    public final List<ModConfig> configs = new ArrayList<>();

    ModLoadingContext(String modid, IEventBus modBus) { this.modid = modid; this.modBus = modBus; }

    public static ModLoadingContext get() { return active; }

    static void set(ModLoadingContext context) { active = context; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { configs.add(new ModConfig(type, spec, modid)); }
}
