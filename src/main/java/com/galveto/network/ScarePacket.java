/*
 * Carries a scare effect from server to client as three values (a type code, a duration and an
 * intensity) and hands the packet to ClientEffects when it arrives.
 */
package com.galveto.network;

import com.galveto.client.ClientEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ScarePacket {
    public static final int JUMPSCARE = 0;
    public static final int SHAKE     = 1;
    public static final int BLACKOUT  = 2;

    public final int   type;
    public final int   duration;
    public final float intensity;

    public ScarePacket(int type, int duration, float intensity) {
        this.type      = type;
        this.duration  = duration;
        this.intensity = intensity;
    }

    /**
     * Reads the fields in the same order encode writes them (type, duration, then intensity);
     * changing the order on one side only would misread every packet.
     */
    public ScarePacket(FriendlyByteBuf buf) {
        this.type      = buf.m_130242_();
        this.duration  = buf.m_130242_();
        this.intensity = buf.readFloat();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(type);
        buf.m_130130_(duration);
        buf.writeFloat(intensity);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The doubled lambda keeps ClientEffects from being loaded unless this is running on the
        // client.
        DistExecutor.unsafeRunWhenOn(
            Dist.CLIENT,
            () -> () -> ClientEffects.handlePacket(this)
        );
    }
}
