// Stand-in for Minecraft 1.20.1's Items (not the game's code): a block item for each vanilla block that has one.
package net.minecraft.world.item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
public class Items {
    public static final Item AIR = r(Blocks.AIR), STONE = r(Blocks.STONE), GRASS_BLOCK = r(Blocks.f_50440_), DIRT = r(Blocks.f_50493_),
        OAK_PLANKS = r(Blocks.OAK_PLANKS), CHEST = r(Blocks.f_50087_), OBSIDIAN = r(Blocks.f_50080_), CRYING_OBSIDIAN = r(Blocks.f_50723_),
        END_PORTAL_FRAME = r(Blocks.f_50258_), RED_BED = r(Blocks.RED_BED), OAK_DOOR = r(Blocks.OAK_DOOR), GRASS = r(Blocks.GRASS),
        TALL_GRASS = r(Blocks.TALL_GRASS), BIG_DRIPLEAF = r(Blocks.BIG_DRIPLEAF), PISTON = r(Blocks.PISTON);
    /**
     * Every item here is a plain BlockItem, AIR included. Minecraft makes AIR an AirItem instead.
     */
    private static Item r(Block b) {
        Item i = new BlockItem(b, new Item.Properties());
        ForgeRegistries.ITEMS.register(ForgeRegistries.BLOCKS.getKey(b), i);
        return i;
    }
    public static void init() {}
}
