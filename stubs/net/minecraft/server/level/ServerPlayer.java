// Minecraft stand-in: a player on the server, with its connection and action bar.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    public final List<Component> actionBar = new ArrayList<>();

    public ServerPlayer(ServerLevel level, GameProfile profile) { super(level, profile); }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        // Non-action-bar messages are dropped here; Minecraft shows them in chat.
        if (actionBar) this.actionBar.add(message);
    }
}
