// Stand-in for Minecraft 1.20.1's Bootstrap (not the game's code): makes the vanilla blocks, then their items.
package net.minecraft.server;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.ForgeRegistries;
public class Bootstrap {
    private static boolean done;
    public static void bootStrap() {
        if (done) return;
        done = true;
        Blocks.init();
        Items.init();
        ForgeRegistries.BLOCK_ENTITY_TYPES.register(new ResourceLocation("minecraft", "chest"), BlockEntityType.CHEST);
    }
}
