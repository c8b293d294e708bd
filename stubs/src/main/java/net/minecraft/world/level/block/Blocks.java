// Stand-in for Minecraft 1.20.1's Blocks (not the game's code): the vanilla blocks the mod and its tests name.
package net.minecraft.world.level.block;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.piston.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;
public class Blocks {
    /**
     * All blocks share the same default properties, and AIR is a plain Block. Minecraft gives each
     * block its own properties and makes AIR an AirBlock.
     */
    public static final Block AIR = r("air", new Block(p())), STONE = r("stone", new Block(p())),
        f_50440_ = r("grass_block", new Block(p())), f_50493_ = r("dirt", new Block(p())),
        OAK_PLANKS = r("oak_planks", new Block(p())), f_50087_ = r("chest", new ChestBlock(p())),
        f_50080_ = r("obsidian", new Block(p())), f_50723_ = r("crying_obsidian", new Block(p())),
        f_50142_ = r("nether_portal", new Block(p())), f_50257_ = r("end_portal", new Block(p())),
        f_50258_ = r("end_portal_frame", new Block(p())), RED_BED = r("red_bed", new BedBlock(p())),
        OAK_DOOR = r("oak_door", new DoorBlock(p())), GRASS = r("grass", new TallGrassBlock(p())),
        TALL_GRASS = r("tall_grass", new DoublePlantBlock(p())), TALL_SEAGRASS = r("tall_seagrass", new TallSeagrassBlock(p())),
        BIG_DRIPLEAF = r("big_dripleaf", new BigDripleafBlock(p())), BIG_DRIPLEAF_STEM = r("big_dripleaf_stem", new BigDripleafStemBlock(p())),
        PISTON = r("piston", new PistonBaseBlock(p())), PISTON_HEAD = r("piston_head", new PistonHeadBlock(p()));
    private static Properties p() { return Properties.m_284310_(); }
    private static Block r(String name, Block b) { ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), b); return b; }
    public static void init() {}
}
