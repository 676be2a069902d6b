/*
 * Checks what loading the mod registers and how its config is read: the sound events, the entity
 * type with its category, size and health, the spawn egg's place among the creative tabs, the
 * network channel, renderer, model layer and overlay, then the config's defaults, values taken
 * from the file and fallbacks for out-of-range or wrong-typed entries.
 */
package com.galveto;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import com.galveto.client.GalveToModel;
import com.galveto.network.ScarePacket;
import com.galveto.registry.ModEntities;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadingTest {
    private static ResourceLocation id(String path) { return new ResourceLocation("galveto", path); }

    @Test
    void loadingRegistersSoundsEntityEggChannelAndClientParts() {
        Host.config(null);
        for (String s : List.of("scream", "jumpscare", "ambient", "hurt", "death", "step", "whisper", "stinger", "breath", "heartbeat")) {
            // Each name is looked up as "stalker." plus the name and must give back an event with
            // that same location.
            assertEquals(id("stalker." + s), ForgeRegistries.SOUND_EVENTS.getValue(id("stalker." + s)).location());
        }
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id("hollow_stalker"));
        assertSame(ModEntities.HOLLOW_STALKER.get(), type);
        assertEquals(MobCategory.MONSTER, type.getCategory());
        assertEquals(0.8F, type.m_20680_().f_20377_);
        assertEquals(3.9F, type.m_20680_().f_20378_);
        // A stalker built with no prey starts at 160 health.
        assertEquals(160.0F, Host.stalker(Host.level(Host.NIGHT), 0, 64, 0, null, 0).getHealth());

        Item egg = ForgeRegistries.ITEMS.getValue(id("hollow_stalker_spawn_egg"));
        // The egg appears in exactly one tab and every other tab the loader saw stays empty.
        Host.LOADER.tabs.forEach((tab, items) -> assertEquals(tab == CreativeModeTabs.f_256731_ ? List.of(egg) : List.of(), items));

        // ScarePacket is the first message type on the main channel.
        assertEquals(0, NetworkRegistry.CHANNELS.get(id("main")).indexOf(ScarePacket.class));
        assertTrue(Host.LOADER.renderers.containsKey(type));
        assertEquals("galveto:hollow_stalker#main", GalveToModel.LAYER.toString());
        assertTrue(Host.LOADER.layers.containsKey(GalveToModel.LAYER));
        assertTrue(Minecraft.m_91087_().overlays.containsKey(id("stalker_overlay")));
    }

    @Test
    void configReadsDefaultsTheFileAndFallsBackOnBadValues() {
        Host.config(null);
        // List.of compares boxed values, so each default must also match in type, such as the
        // Double 0.10 and the Integer 20.
        assertEquals(List.of(0.10, 20, 300, 0, true), List.of(StalkerConfig.SPAWN_CHANCE.get(), StalkerConfig.CHECK_INTERVAL.get(),
                StalkerConfig.HUNT_COOLDOWN.get(), StalkerConfig.MIN_DAY.get(), StalkerConfig.SPAWN_UNDERGROUND.get()));
        for (var scare : List.of(StalkerConfig.JUMPSCARES, StalkerConfig.BREAK_LIGHTS, StalkerConfig.OPEN_DOORS,
                StalkerConfig.SMASH_BLOCKS, StalkerConfig.WHISPER_MESSAGES, StalkerConfig.PREVENT_SLEEP)) {
            assertTrue(scare.get());
        }
        Host.config("[spawning]\nspawnChancePerCheck = 1.0\n[scares]\njumpscares = false\n");
        assertEquals(1.0, StalkerConfig.SPAWN_CHANCE.get());
        assertFalse(StalkerConfig.JUMPSCARES.get());
        Host.config("[spawning]\nspawnCheckIntervalSeconds = 1\nhuntCooldownSeconds = 86401\nspawnInDarkCaves = \"no\"\n");
        // An interval of 1 and a cooldown of 86401 fall outside their allowed ranges and revert to
        // the defaults 20 and 300.
        assertEquals(20, StalkerConfig.CHECK_INTERVAL.get());
        assertEquals(300, StalkerConfig.HUNT_COOLDOWN.get());
        // The string "no" is not a boolean, so the default true stays.
        assertTrue(StalkerConfig.SPAWN_UNDERGROUND.get());
    }
}
