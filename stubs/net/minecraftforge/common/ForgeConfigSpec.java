// Forge stand-in: a config spec of sections and typed values, filled from a TOML config.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Reads every value; one that is missing, of another type or out of its range reads as its default. */
    public void load(UnmodifiableConfig config) {
        // Only reads the values: Forge also corrects the file, writing defaults in place of
        // missing or invalid entries, which this stub never does.
        for (ConfigValue<?> v : values) v.load(config);
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name) { section.add(name); return this; }
        public Builder pop() { section.remove(section.size() - 1); return this; }
        /**
         * Drops the text, unlike Forge, which writes it above the next value in the config file.
         */
        public Builder comment(String comment) { return this; }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(path(name), def, o -> o instanceof Boolean b ? b : null));
        }
        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(path(name), def, o -> o instanceof Integer i && i >= min && i <= max ? i : null));
        }
        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(path(name), def, o -> o instanceof Double d && d >= min && d <= max ? d : null));
        }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(List.copyOf(values)); }

        /**
         * Keeps each section and value name as one key even when it holds dots, where Forge splits
         * a dotted name into nested sections.
         */
        private List<String> path(String name) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            return path;
        }
        private <V extends ConfigValue<?>> V add(V value) { values.add(value); return value; }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final T def;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(List<String> path, T def, Function<Object, T> reader) { this.path = path; this.def = def; this.reader = reader; }

        void load(UnmodifiableConfig config) {
            T read = config == null ? null : reader.apply(config.get(path));
            value = read == null ? def : read;
        }

        @Override
        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded");
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean def, Function<Object, Boolean> reader) { super(path, def, reader); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, Integer def, Function<Object, Integer> reader) { super(path, def, reader); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, Double def, Function<Object, Double> reader) { super(path, def, reader); }
    }
}
