// Minecraft stand-in: a tag, kept here as the set of what it holds.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public final class TagKey<T> {
    public final ResourceLocation location;
    private final Set<Object> members = new HashSet<>();

    public TagKey(String namespace, String path) { this.location = new ResourceLocation(namespace, path); }

    public void add(Object member) { members.add(member); }
    public boolean contains(Object member) { return members.contains(member); }
}
