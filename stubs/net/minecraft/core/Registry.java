// Minecraft and Forge stand-in: a registry of values by id, filled by DeferredRegister.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();

    public void register(ResourceLocation id, T value) {
        if (values.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
    }
    public T getValue(ResourceLocation id) { return values.get(id); }
    public Holder<T> m_263177_(T value) { return new Holder<>(value); }
}
