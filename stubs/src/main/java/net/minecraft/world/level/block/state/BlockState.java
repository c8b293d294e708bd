// Stand-in for Minecraft 1.20.1's BlockState (not the game's code): a block with property values; interned, each with an id.
package net.minecraft.world.level.block.state;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
public class BlockState {
    public static final List<BlockState> BY_ID = new ArrayList<>();
    private static final Map<List<Object>, BlockState> TABLE = new HashMap<>();
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    public final int id;
    private BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block; this.values = values; id = BY_ID.size();
        BY_ID.add(this);
    }
    public static BlockState of(Block block, Map<Property<?>, Comparable<?>> values) {
        return TABLE.computeIfAbsent(List.of(block, values), k -> new BlockState(block, Collections.unmodifiableMap(new LinkedHashMap<>(values))));
    }
    public Block m_60734_() { return block; }
    public boolean m_60795_() { return block == Blocks.AIR; }
    /**
     * Always true here, while the game asks the block whether it can stay at pos.
     */
    public boolean m_60710_(LevelReader level, BlockPos pos) { return true; }
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> p) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot get property " + p + " as it does not exist in " + this);
        return (T) values.get(p);
    }
    public boolean m_61138_(Property<?> p) { return values.containsKey(p); }
    /**
     * Accepts any property, even one the block never declared, where the game throws
     * IllegalArgumentException.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V v) {
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
        m.put(p, v);
        return of(block, m);
    }
    public InteractionResult use(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }
    public String toString() {
        StringJoiner j = new StringJoiner(",", "[", "]").setEmptyValue("");
        values.forEach((p, v) -> j.add(p + "=" + v.toString().toLowerCase(Locale.ROOT)));
        return block + j.toString();
    }
}
