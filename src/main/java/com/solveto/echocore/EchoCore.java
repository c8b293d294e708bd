/*
 * Serves as the mod's entry point. Its constructor attaches the block, block entity and item
 * registers to the mod event bus, registers the common config, and on the client adds the renderer
 * and a creative-tab entry. On the Forge bus it ticks every core in the shared static cores list
 * once per server tick and registers the event handlers. BlockPlacementDetector reads the same
 * list to record where a block was placed inside a core's area.
 */
package com.solveto.echocore;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

@Mod(EchoCore.MOD_ID)
public class EchoCore {
    public static final String MOD_ID = "echocore";
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MOD_ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCKS_ENTITIES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, MOD_ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);


    /**
     * The supplier runs only when Forge fills the block registry, so the block is created after
     * BLOCKS is attached to the bus in the constructor.
     */
    public static final RegistryObject<Block> ECHOCORE_BLOCK = BLOCKS.register("echocore_block",
            () -> new EchoCoreB(BlockBehaviour.Properties
                    .m_284310_()
                    .m_284180_(MapColor.f_283869_)
                    .m_60978_(10f)
                    .m_60953_((state) -> 4)));

    /**
     * The supplier calls ECHOCORE_BLOCK.get(), which works because Forge fills the block registry
     * before block entity types.
     */
    public static final RegistryObject<BlockEntityType<EchoCoreBE>> ECHOCORE_BLOCK_ENTITY
            = BLOCKS_ENTITIES.register("echocore_block_entity",
            () -> BlockEntityType.Builder.m_155273_(EchoCoreBE::new, ECHOCORE_BLOCK.get()).m_58966_(null));

    public static final RegistryObject<Item> ECHOCORE_RELIC_ITEM = ITEMS.register("echocore_relic_item",
            () -> new EchoCoreCrystalI(new Item.Properties()));
    /**
     * The supplier reads ECHOCORE_BLOCK.get(), which works because Forge fills the block registry
     * before items.
     */
    public static final RegistryObject<Item> ECHOCORE_BLOCK_ITEM = ITEMS.register("echocore_block",
            () -> new EchoCoreBI(ECHOCORE_BLOCK.get(), new Item.Properties()));

    /**
     * Shared static list that the server tick listener and BlockPlacementDetector both iterate.
     */
    public static List<EchoCoreBE> cores = new ArrayList<EchoCoreBE>();

    public static IEventBus bus;

    public static final Logger LOGGER = LogUtils.getLogger();

    public EchoCore(FMLJavaModLoadingContext context) {
        bus = context.getModEventBus();
        BLOCKS.register(bus);
        BLOCKS_ENTITIES.register(bus);
        ITEMS.register(bus);
        // Registered as a COMMON config under the file name "echocore.toml", so a dedicated server
        // loads it too.
        context.registerConfig(ModConfig.Type.COMMON, Config.COMMON_SPEC, "echocore.toml");
        // The renderer and creative-tab listeners are added only in a client build, since a
        // dedicated server has no rendering classes.
        if(FMLEnvironment.dist == Dist.CLIENT) {


            bus.addListener((FMLClientSetupEvent event) -> {event.enqueueWork(
                    // Queue this to be run later to prevent crashes
                    () -> BlockEntityRenderers.m_173590_(
                            // Tell the method which BE this renderer is for
                            ECHOCORE_BLOCK_ENTITY.get(),
                            // Pass in the method reference for the renderer provider
                            EchoCoreBER::new
                    )

            );});
            bus.addListener((BuildCreativeModeTabContentsEvent event) -> {
                // Adds the block item only to the tab matching this key, so the block appears in
                // that one creative tab.
                if (event.getTabKey() == CreativeModeTabs.f_257028_) {
                    event.accept(ECHOCORE_BLOCK_ITEM);
                }
            });
        }

        // On each server tick this calls tick on every core in list order and passes the tick
        // event through.
        MinecraftForge.EVENT_BUS.addListener((TickEvent.ServerTickEvent event) -> {
            for (var core:cores) {
                core.tick(event);
            }
        });
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.register(new EchoCoreCrystalI.EventHandler());
        MinecraftForge.EVENT_BUS.register(new BlockPlacementDetector());
    }

    public static void onFMLClientSetupEvent(FMLClientSetupEvent event) {
    }

    @Mod.EventBusSubscriber(Dist.CLIENT)
    public static class BlockPlacementDetector {
        @SubscribeEvent
        public static void onBlockChange(BlockEvent.EntityPlaceEvent event) {
            if (event.getLevel().m_5776_()) {
                // Get the block's position
                BlockPos pos = event.getPos();
                for (var core : cores) {
                    // Tests the placed position's point against each core's area box.
                    if (core.getArea().m_82390_(pos.m_252807_())) {
                        // cores holds the server's block entities; the beam is drawn from this level's copy
                        core = (EchoCoreBE) event.getLevel().m_7702_(core.m_58899_());
                        // Records where and when the block was placed on that core; the break
                        // stops at the first core whose area holds the position, so overlapping
                        // areas update only one core.
                        core.lastRestorePos = pos.m_252807_();
                        core.lastRestoreTime = System.currentTimeMillis();
                        break;
                    }
                }
                // Print the position
                System.out.println("Block placed at: " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_());
            }
        }

    }

}
