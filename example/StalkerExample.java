// The start example: loads the mod in the stand-in host (stubs/), builds a flat overworld at night
// with one survival player and some torches and a door around them, runs a number of ticks (the
// first argument, 3000 by default) and prints what happens. The game folder is example/.
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.galveto.GalveToMod;
import com.galveto.entity.GalveToEntity;
import com.galveto.network.ScarePacket;
import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public class StalkerExample {
    private static final String[] STATES = {"STALK", "CHASE", "WATCHED", "SCREAM"};

    public static void main(String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 3000;
        ModLoader.load(GalveToMod.class, Dist.CLIENT, Path.of("example"));

        ServerLevel level = new ServerLevel(Level.f_46428_);
        level.setDayTime(13000);
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Steve"));
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        level.m_7967_(player);
        Map<BlockPos, BlockState> watched = new HashMap<>();
        for (int[] p : new int[][]{{6, 0}, {-6, 0}, {0, -6}, {4, -4}, {-4, -4}}) {
            BlockPos pos = new BlockPos(p[0], 64, p[1]);
            level.setBlock(pos, Blocks.f_50081_);
            watched.put(pos, level.m_8055_(pos));
        }
        BlockPos door = new BlockPos(3, 64, -3);
        level.setBlock(door, Blocks.OAK_DOOR);
        level.m_7731_(door.above(), Blocks.OAK_DOOR.defaultBlockState().m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), 3);
        watched.put(door, level.m_8055_(door));
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = level;
        mc.f_91074_ = player;

        GalveToEntity stalker = null;
        int state = -1, sent = 0, messages = 0;
        List<String> effects = new ArrayList<>();
        for (int tick = 1; tick <= ticks; tick++) {
            // Now and then the player turns round to face the stalker for a few seconds.
            if (stalker != null && tick % 400 < 60) {
                player.m_146922_((float) Math.toDegrees(Math.atan2(stalker.m_20189_() - player.m_20189_(), stalker.m_20185_() - player.m_20185_())) - 90);
            }
            mc.runTick();
            List<GalveToEntity> stalkers = level.m_45976_(GalveToEntity.class, player.m_20191_().m_82400_(300));
            if (stalker == null && !stalkers.isEmpty()) {
                stalker = stalkers.get(0);
                double side = player.m_20252_(1).m_82526_(stalker.m_20182_().m_82546_(player.m_20182_()));
                System.out.printf("tick %d: stalker spawned at %s, %.1f blocks away, %s the player%n", tick, stalker.m_20182_(),
                        stalker.m_20270_(player), side < 0 ? "behind" : "in front of");
            }
            if (stalker != null && stalker.isRemoved()) {
                System.out.printf("tick %d: the stalker is gone%n", tick);
                stalker = null;
                state = -1;
            }
            if (stalker != null && stalker.getStalkerState() != state) {
                state = stalker.getStalkerState();
                System.out.printf("tick %d: state %s, %.1f blocks away%n", tick, STATES[state], stalker.m_20270_(player));
            }
            for (; sent < player.f_8906_.sent.size(); sent++) {
                Object packet = player.f_8906_.sent.get(sent);
                if (packet instanceof ScarePacket p) {
                    System.out.printf("tick %d: scare packet type %d for %d ticks, intensity %.2f%n", tick, p.type, p.duration, p.intensity);
                } else if (packet instanceof ClientboundSoundPacket p) {
                    System.out.printf("tick %d: sound %s at %.1f blocks%n", tick, p.sound().value().location(),
                            Math.sqrt(player.distanceToSqr(p.x(), p.y(), p.z())));
                }
            }
            for (; messages < player.actionBar.size(); messages++) {
                System.out.printf("tick %d: action bar \"%s\"%n", tick, player.actionBar.get(messages).getString());
            }
            for (Map.Entry<BlockPos, BlockState> e : watched.entrySet()) {
                BlockState now = level.m_8055_(e.getKey());
                if (!now.toString().equals(e.getValue().toString())) {
                    System.out.printf("tick %d: block at %s: %s -> %s%n", tick, e.getKey(), e.getValue(), now);
                    e.setValue(now);
                }
            }
            for (MobEffectInstance effect : new MobEffectInstance[]{player.getEffect(MobEffects.f_216964_), player.getEffect(MobEffects.f_19597_)}) {
                String name = effect == null ? null : effect.effect.name();
                if (name != null && !effects.contains(name)) System.out.printf("tick %d: player gets %s for %d ticks%n", tick, name, effect.duration);
                effects.remove(name);
                if (name != null) effects.add(name);
            }
            effects.removeIf(n -> player.getEffect(new net.minecraft.world.effect.MobEffect(n)) == null);
            if (!player.m_6084_()) {
                System.out.printf("tick %d: the player died%n", tick);
                break;
            }
        }
        System.out.println("the player tries to sleep: " + (stalker == null ? "no stalker near; " : "")
                + (player.startSleepInBed(player.m_20183_()) == null ? "asleep" : "refused: " + player.actionBar.get(player.actionBar.size() - 1).getString()));
    }
}
