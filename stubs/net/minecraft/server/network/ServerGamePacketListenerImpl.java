// Minecraft stand-in: a player's connection, keeping what is sent to it.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    /** Packets, and the decoded messages of mod channels, in the order they were sent. */
    public final List<Object> sent = new ArrayList<>();

    public void m_9829_(Packet<?> packet) { sent.add(packet); }
}
