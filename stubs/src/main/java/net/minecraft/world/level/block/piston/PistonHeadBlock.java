// Stand-in for Minecraft 1.20.1's PistonHeadBlock (not the game's code): the head of an extended piston.
package net.minecraft.world.level.block.piston;
import net.minecraft.world.level.block.DirectionalBlock;
public class PistonHeadBlock extends DirectionalBlock {
    public PistonHeadBlock(Properties p) { super(p); }
}
