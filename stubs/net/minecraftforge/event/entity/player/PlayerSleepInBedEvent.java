// Forge stand-in: posted when a player tries to sleep; a set result refuses the sleep.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class PlayerSleepInBedEvent extends Event {
    private final Player player;
    private Player.BedSleepingProblem result;

    public PlayerSleepInBedEvent(Player player) { this.player = player; }

    public Player getEntity() { return player; }
    public Player.BedSleepingProblem getResultStatus() { return result; }
    public void setResult(Player.BedSleepingProblem problem) { result = problem; }
}
