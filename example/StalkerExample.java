// The start example: loads the mod in the stand-in host (stubs/), builds a flat overworld at night
// with one survival player, torches and a door, runs some ticks (the argument, default 3000) and
// prints what happens. Its game folder is example/.
import java.nio.file.Path;
import java.util.HashMap;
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
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/**
 * Everything runs in main: it builds the scene, points the client singleton at it, then ticks and
 * prints only what changed since the previous tick, using cursors into growing lists and a
 * snapshot map of block states.
 */
public class StalkerExample {
    public static void main(String[] args) {
        ModLoader.load(GalveToMod.class, Dist.CLIENT, Path.of("example"));
        ServerLevel level = new ServerLevel(Level.f_46428_);
        // 13000 is the same day time the tests use as night.
        level.setDayTime(13000);
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Steve"));
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        level.m_7967_(player);
        // x takes the values -6, -2, 2 and 6, so four blocks stand in a row along z = -5.
        for (int x = -6; x <= 6; x += 4) level.setBlock(new BlockPos(x, 64, -5), Blocks.f_50081_);
        level.setBlock(new BlockPos(3, 64, -3), Blocks.OAK_DOOR);
        // The upper half is placed on its own one block above the lower half, so the door has both
        // halves.
        level.m_7731_(new BlockPos(3, 65, -3), Blocks.OAK_DOOR.defaultBlockState().m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), 3);
        Map<BlockPos, String> blocks = new HashMap<>();
        // The snapshot covers 13 by 2 by 13 positions, 338 in all, each mapped to its state's
        // text, so later ticks can report any block that changes.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-6, 64, -6), new BlockPos(6, 65, 6))) blocks.put(pos, level.m_8055_(pos).toString());
        // Pointing the client at this level and player means runTick below advances this world.
        Minecraft.m_91087_().f_91073_ = level;
        Minecraft.m_91087_().f_91074_ = player;

        // sent and messages index the next unread entry of the player's packet list and action
        // bar, so each entry prints once; state is the last stalker state printed.
        GalveToEntity stalker = null;
        int state = 0, sent = 0, messages = 0;
        boolean dark = false;
        // The tick limit comes from args[0], or 3000 when there is no argument; the loop also ends
        // early once the check printed at the end as "the player lives" turns false.
        for (int tick = 1; tick <= (args.length > 0 ? Integer.parseInt(args[0]) : 3000) && player.m_6084_(); tick++) {
            // tick % 400 < 60 holds for the first 60 ticks of every 400, and the yaw comes from
            // atan2 of the z and x offsets minus 90 degrees: a stalker straight along +z gives
            // atan2(dz, 0) = 90, so the yaw is 0.
            if (stalker != null && tick % 400 < 60) { // now and then the player turns to face it
                player.m_146922_((float) Math.toDegrees(Math.atan2(stalker.m_20189_() - player.m_20189_(), stalker.m_20185_() - player.m_20185_())) - 90);
            }
            Minecraft.m_91087_().runTick();
            // Any stalker in the box other than the one already tracked is taken as a new spawn;
            // if there are several, the last one found is kept.
            for (GalveToEntity found : level.m_45976_(GalveToEntity.class, new AABB(-300, 0, -300, 300, 300, 300))) {
                if (found == stalker) continue;
                stalker = found;
                // A negative dot product between the player's direction vector and the offset to
                // the stalker means the stalker is more than 90 degrees off that direction, and it
                // prints as behind.
                boolean behind = player.m_20252_(1).m_82526_(stalker.m_20182_().m_82546_(player.m_20182_())) < 0;
                System.out.printf("tick %d: stalker spawned at %s, %.1f blocks away, %s the player%n", tick, stalker.m_20182_(),
                        stalker.m_20270_(player), behind ? "behind" : "in front of");
                // Resetting to 0 makes the new stalker's first state other than index 0 print
                // below.
                state = 0;
                // A null result means the bed accepted the player; any returned problem prints as
                // refused.
                System.out.println("the player tries to sleep: " + (player.startSleepInBed(player.m_20183_()) == null ? "asleep" : "refused"));
            }
            if (stalker != null && stalker.isRemoved()) {
                System.out.printf("tick %d: the stalker is gone%n", tick);
                stalker = null;
            }
            if (stalker != null && stalker.getStalkerState() != state) {
                state = stalker.getStalkerState();
                // state indexes the name array directly, so a value outside 0 to 3 would throw
                // here.
                System.out.printf("tick %d: state %s, %.1f blocks away%n", tick, new String[]{"STALK", "CHASE", "WATCHED", "SCREAM"}[state], stalker.m_20270_(player));
            }
            for (; sent < player.f_8906_.sent.size(); sent++) {
                Object packet = player.f_8906_.sent.get(sent);
                if (packet instanceof ScarePacket p) System.out.printf("tick %d: scare packet type %d for %d ticks%n", tick, p.type, p.duration);
                // The distance to the sound source is the square root of the player's squared
                // distance to its coordinates.
                if (packet instanceof ClientboundSoundPacket p) System.out.printf("tick %d: sound %s at %.1f blocks%n", tick,
                        p.sound().value().location(), Math.sqrt(player.distanceToSqr(p.x(), p.y(), p.z())));
            }
            for (; messages < player.actionBar.size(); messages++) System.out.printf("tick %d: action bar \"%s\"%n", tick, player.actionBar.get(messages).getString());
            for (Map.Entry<BlockPos, String> e : blocks.entrySet()) {
                String now = level.m_8055_(e.getKey()).toString();
                // setValue returns the previous text while storing the new one, so one call both
                // compares and updates the snapshot.
                if (!now.equals(e.setValue(now))) System.out.printf("tick %d: block at %s is now %s%n", tick, e.getKey(), now);
            }
            // The left operand reads the old value of dark before the assignment on the right
            // runs, so the message prints only when the effect goes from absent to present.
            if (dark != (dark = player.getEffect(MobEffects.f_216964_) != null) && dark) System.out.printf("tick %d: the player gets darkness%n", tick);
        }
        System.out.println(player.m_6084_() ? "the player lives" : "the player died");
    }
}
