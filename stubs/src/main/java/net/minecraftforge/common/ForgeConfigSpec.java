// Stand-in for Forge 47's ForgeConfigSpec (not the game's code): typed config values read from a TOML file; bad values keep their default.
package net.minecraftforge.common;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.Reader;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import net.minecraftforge.fml.config.IConfigSpec;
import org.apache.commons.lang3.tuple.Pair;
public class ForgeConfigSpec implements IConfigSpec<ForgeConfigSpec> {
    private final List<ConfigValue<?>> values;
    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }
    public void load(Path file) {
        Config c;
        try (Reader r = Files.newBufferedReader(file)) { c = new TomlParser().parse(r); }
        catch (Exception e) { throw new RuntimeException("Bad config " + file, e); }
        for (ConfigValue<?> v : values) v.load(c.get(v.path));
    }
    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        public Builder push(String p) { path.add(p); return this; }
        /**
         * Popping an empty path throws IndexOutOfBoundsException here, where Forge throws
         * IllegalArgumentException.
         */
        public Builder pop() { path.remove(path.size() - 1); return this; }
        /**
         * Drops the text, while Forge keeps the comment for the next value and writes it into the
         * file.
         */
        public Builder comment(String c) { return this; }
        /**
         * Marks nothing, while Forge flags the next value as needing a world restart.
         */
        public Builder worldRestart() { return this; }
        private <V extends ConfigValue<?>> V add(V v) { values.add(v); return v; }
        private List<String> key(String name) { List<String> k = new ArrayList<>(path); k.add(name); return k; }
        public BooleanValue define(String name, boolean def) { return add(new BooleanValue(key(name), def)); }
        public IntValue defineInRange(String name, int def, int min, int max) { return add(new IntValue(key(name), def, min, max)); }
        public DoubleValue defineInRange(String name, double def, double min, double max) { return add(new DoubleValue(key(name), def, min, max)); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(new ArrayList<>(values)); }
        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> f) { T t = f.apply(this); return Pair.of(t, build()); }
    }
    public static class ConfigValue<T> {
        private final List<String> path;
        private final Class<T> type;
        private final T def, min, max;
        private T value;
        ConfigValue(List<String> path, Class<T> type, T def, T min, T max) { this.path = path; this.type = type; this.def = value = def; this.min = min; this.max = max; }
        public T get() { return value; }
        public void set(T v) { value = v; }
        @SuppressWarnings("unchecked")
        private boolean valid(Object o) {
            if (!type.isInstance(o)) return false;
            Comparable<Object> c = (Comparable<Object>) o;
            return min == null || c.compareTo(min) >= 0 && c.compareTo(max) <= 0;
        }
        void load(Object o) { value = valid(o) ? type.cast(o) : def; }
        public String toString() { return String.join(".", path) + "=" + value; }
    }
    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> p, boolean def) { super(p, Boolean.class, def, null, null); }
    }
    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> p, int def, int min, int max) { super(p, Integer.class, def, min, max); }
    }
    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> p, double def, double min, double max) { super(p, Double.class, def, min, max); }
    }
}
