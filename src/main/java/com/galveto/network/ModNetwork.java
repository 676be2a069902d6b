/*
 * Creates the galveto:main channel and binds ScarePacket to it as message 0, sent only from server
 * to client; register must run before sendTo, which delivers one packet to a single player.
 */
package com.galveto.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetwork {

    private static final String VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("galveto", "main"),
        () -> VERSION,
        // Client accepts only an exactly matching version
        VERSION::equals,
        // Server accepts only an exactly matching version
        VERSION::equals
    );

    public static void register() {
        // consumerMainThread makes handle run on the receiving side's main thread instead of the
        // network thread, so the handler can touch game state directly.
        CHANNEL.messageBuilder(ScarePacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
            .encoder(ScarePacket::encode)
            .decoder(ScarePacket::new)
            .consumerMainThread(ScarePacket::handle)
            .add();
    }

    public static void sendTo(ServerPlayer player, ScarePacket packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
}
