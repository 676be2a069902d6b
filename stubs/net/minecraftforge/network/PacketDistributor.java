// Forge stand-in: picks who receives a message (here one player).
package net.minecraftforge.network;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

/**
 * Offers only the PLAYER target, which just wraps the player; Forge has several targets.
 */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> p);

    private final Function<T, ServerPlayer> target;

    private PacketDistributor(Function<T, ServerPlayer> target) { this.target = target; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(target.apply(input.get())); }

    public record PacketTarget(ServerPlayer player) {}
}
