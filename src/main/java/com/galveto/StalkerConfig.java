/*
 * Declares every tunable in one ForgeConfigSpec, built in the static initializer under two
 * sections, "spawning" and "scares". Each field is a handle whose get() returns the currently
 * loaded value, so callers read it at use time rather than caching it. SPEC is assigned last in
 * the initializer, after all values are defined, and is what GalveToMod registers as the common
 * config.
 */
package com.galveto;

import net.minecraftforge.common.ForgeConfigSpec;

/** Tunables for spawning, scare frequency and how much the Stalker may interact with the world. */
public class StalkerConfig {
    /**
     * The builder is used only inside the static block; each define call adds an entry under the
     * current push path.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.DoubleValue SPAWN_CHANCE;
    public static final ForgeConfigSpec.IntValue CHECK_INTERVAL;
    public static final ForgeConfigSpec.IntValue HUNT_COOLDOWN;
    public static final ForgeConfigSpec.IntValue MIN_DAY;
    public static final ForgeConfigSpec.BooleanValue SPAWN_UNDERGROUND;

    public static final ForgeConfigSpec.BooleanValue JUMPSCARES;
    public static final ForgeConfigSpec.BooleanValue BREAK_LIGHTS;
    public static final ForgeConfigSpec.BooleanValue OPEN_DOORS;
    public static final ForgeConfigSpec.BooleanValue SMASH_BLOCKS;
    public static final ForgeConfigSpec.BooleanValue WHISPER_MESSAGES;
    public static final ForgeConfigSpec.BooleanValue PREVENT_SLEEP;

    static {
        // Keys defined until the matching pop are stored under "spawning", for example
        // spawning.spawnChancePerCheck.
        BUILDER.push("spawning");
        // The value is compared against a fresh random double on each check, so 0.10 starts a hunt
        // about one check in ten and 0.0 lets one start only when the random draw is exactly zero.
        SPAWN_CHANCE = BUILDER.comment("Chance (0-1) per check, per player, that the Hollow Stalker begins hunting them at night.")
                .defineInRange("spawnChancePerCheck", 0.10, 0.0, 1.0);
        // Seconds; StalkerEvents multiplies by 20 to get ticks, so the default 20 means a check
        // every 400 game ticks. The lower bound of 5 keeps that modulo divisor above zero.
        CHECK_INTERVAL = BUILDER.comment("Seconds between spawn checks.")
                .defineInRange("spawnCheckIntervalSeconds", 20, 5, 3600);
        // Seconds added to game time when a stalker spawns; the default 300 becomes 6000 ticks.
        HUNT_COOLDOWN = BUILDER.comment("Seconds a player is left alone after a hunt ends.")
                .defineInRange("huntCooldownSeconds", 300, 0, 86400);
        // Compared against day time divided by 24000, so 0 lets the check pass from the first
        // tick.
        MIN_DAY = BUILDER.comment("First in-game day on which the Stalker may appear (0 = the very first night).")
                .defineInRange("minimumWorldDay", 0, 0, 10000);
        SPAWN_UNDERGROUND = BUILDER.comment("Allow the Stalker to hunt players in dark caves during the day.")
                .define("spawnInDarkCaves", true);
        // pop must balance push, or the "scares" section would nest inside "spawning".
        BUILDER.pop();

        BUILDER.push("scares");
        JUMPSCARES = BUILDER.comment("Full-screen jumpscares with a screech.").define("jumpscares", true);
        BREAK_LIGHTS = BUILDER.comment("The Stalker snuffs out torches and lanterns around you (respects mobGriefing).")
                .define("snuffLights", true);
        OPEN_DOORS = BUILDER.comment("Doors near you creak open on their own.").define("openDoors", true);
        SMASH_BLOCKS = BUILDER.comment("While chasing, the Stalker smashes doors, glass and leaves in its way (respects mobGriefing).")
                .define("smashDoorsAndGlass", true);
        WHISPER_MESSAGES = BUILDER.comment("Creepy whispered messages on the action bar.").define("whisperMessages", true);
        PREVENT_SLEEP = BUILDER.comment("You cannot sleep while it is near.").define("preventSleep", true);
        BUILDER.pop();

        // build must come after every define; values added afterwards would not belong to SPEC.
        SPEC = BUILDER.build();
    }

    public static final ForgeConfigSpec SPEC;
}
