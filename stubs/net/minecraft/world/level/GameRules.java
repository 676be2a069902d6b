// Minecraft stand-in: the level's boolean game rules.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    public static final Key<BooleanValue> f_46132_ = new Key<>("mobGriefing", true);

    private final Map<Key<BooleanValue>, Boolean> values = new HashMap<>();

    public boolean m_46207_(Key<BooleanValue> key) { return values.getOrDefault(key, key.def); }
    public void set(Key<BooleanValue> key, boolean value) { values.put(key, value); }

    public record Key<T>(String name, boolean def) {}

    public static class BooleanValue {
    }
}
