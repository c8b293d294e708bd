// Stand-in for Minecraft 1.20.1's Block (not the game's code): a block type with its default state and state ids.
package net.minecraft.world.level.block;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
public class Block extends BlockBehaviour implements ItemLike {
    static { Blocks.init(); }
    private BlockState dflt;
    /**
     * Unlike the game, which builds every state of a block from its state definition, this stub's
     * default state starts with no properties.
     */
    public Block(BlockBehaviour.Properties p) { super(p); dflt = BlockState.of(this, Map.of()); }
    protected final void registerDefaultState(BlockState s) { dflt = s; }
    public static int m_49956_(BlockState s) { return s == null ? 0 : s.id; }
    public static BlockState m_49803_(int id) { return id > 0 && id < BlockState.BY_ID.size() ? BlockState.BY_ID.get(id) : Blocks.AIR.m_49966_(); }
    public BlockState m_49966_() { return dflt; }
    public MutableComponent m_49954_() { return Component.m_237115_(m_7705_()); }
    public String m_7705_() {
        ResourceLocation k = ForgeRegistries.BLOCKS.getKey(this);
        return k == null ? "block.unknown" : "block." + k.getNamespace() + "." + k.getPath();
    }
    public Item m_5456_() { return BlockItem.BY_BLOCK.getOrDefault(this, Items.AIR); }
    public BlockState getStateForPlacement(BlockPlaceContext ctx) { return m_49966_(); }
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}
    public String toString() { return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}"; }
}
