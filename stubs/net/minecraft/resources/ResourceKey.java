// Minecraft stand-in: a typed key, compared by reference like the real keys.
package net.minecraft.resources;

public final class ResourceKey<T> {
    public final ResourceLocation location;

    public ResourceKey(String path) { this.location = new ResourceLocation("minecraft", path); }

    @Override
    public String toString() { return location.toString(); }
}
