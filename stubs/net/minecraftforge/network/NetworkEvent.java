// Stand-in for Forge 47: the context handed to a message's consumer.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
    }
}
