/*
 * Checks that booting the game registers the mod's block, items, block entity type, network
 * messages, renderer, creative tab entry and common config. It then checks that config values read
 * from config/echocore.toml change core behaviour or fall back to defaults when out of range. The
 * config tests write the file, reload it through ConfigTracker, and delete it again in finally.
 */
package com.solveto.echocore;

import static org.junit.jupiter.api.Assertions.*;

import com.solveto.echocore.network.packets.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadingTest {
    static final BlockPos CORE = new BlockPos(3, 64, 0);

    static ResourceLocation rl(String path) {
        return new ResourceLocation("echocore", path);
    }

    @Test
    void gameLoadsTheModsRegistrationsChannelRendererTabConfigAndHandlers() {
        Game.fresh();
        assertSame(EchoCore.ECHOCORE_BLOCK.get(), ForgeRegistries.BLOCKS.getValue(rl("echocore_block")));
        assertSame(EchoCore.ECHOCORE_BLOCK_ENTITY.get(), ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(rl("echocore_block_entity")));
        assertInstanceOf(EchoCoreCrystalI.class, ForgeRegistries.ITEMS.getValue(rl("echocore_relic_item")));
        assertInstanceOf(EchoCoreBI.class, ForgeRegistries.ITEMS.getValue(rl("echocore_block")));
        assertEquals(List.of(PSetRepair.class, PNBT.class, PTriggerSave.class, PSetOwner.class, PSetUseChests.class, PSetDebug.class,
                        PSetBuildSpeed.class, PSetScanSpeed.class, PLastRestore.class),
                List.copyOf(NetworkRegistry.channels().get(rl("main")).messages().headMap(9).values()));
        assertInstanceOf(EchoCoreBER.class, BlockEntityRenderers.renderers().get(EchoCore.ECHOCORE_BLOCK_ENTITY.get()).create(null));
        // Only one creative tab lists the core item, and every other tab gets nothing from the
        // mod.
        ModLoader.tabContents().forEach((tab, items) -> assertEquals(tab == CreativeModeTabs.f_257028_ ? List.of(EchoCore.ECHOCORE_BLOCK_ITEM.get()) : List.of(),
                items.stream().map(ItemStack::m_41720_).toList(), tab.toString()));
        ModConfig cfg = ConfigTracker.INSTANCE.configs().get(ModConfig.Type.COMMON).iterator().next();
        assertEquals(List.of("echocore.toml", "echocore", Config.COMMON_SPEC), List.of(cfg.getFileName(), cfg.getModId(), cfg.getSpec()));

        BuildCreativeModeTabContentsEvent tabEvent = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_257028_);
        EchoCore.bus.post(tabEvent);
        // Posting the tab event adds exactly one entry.
        assertEquals(1, tabEvent.getEntries().size());
        EchoCoreBE core = Game.placeCore(CORE);
        BlockPos planks = CORE.m_7918_(0, 0, 2);
        Game.hold(Game.player, Items.OAK_PLANKS);
        Game.useOn(planks.m_7495_(), Direction.UP);
        // Planks placed inside the area are recorded in the core's bstates.
        assertTrue(core.bstates.containsKey(planks));
    }

    static void loadConfig(String toml) throws Exception {
        Files.createDirectories(Path.of("config"));
        // Every setting goes under the [global_settings] header.
        Files.writeString(Path.of("config/echocore.toml"), "[global_settings]\n" + toml);
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, Path.of("config"));
    }

    static void dropConfig() throws Exception {
        Files.deleteIfExists(Path.of("config/echocore.toml"));
        ConfigTracker.INSTANCE.loadConfigs(ModConfig.Type.COMMON, Path.of("config"));
    }

    @Test
    void coreRestoresAsManyBlocksPerTickAsTheConfigFileSays() throws Exception {
        Game.fresh();
        try {
            loadConfig("Realistic = false\nBuildSpeed = 0.5\nScanSpeed = 100.0\n");
            Game.placeCore(CORE);
            ServerPlayer bob = Game.server.addPlayer("Bob");
            List<BlockPos> broken = IntStream.range(-20, 20).mapToObj(x -> new BlockPos(x, 60, 20)).toList();
            broken.forEach(bob.gameMode::destroyBlock);
            Game.ticks(1);
            // 1024 × 0.5 / 100 = 5.12 truncates to 5, so 2 × (1 + 5) = 12 of the 40 broken blocks
            // are back after one tick.
            assertEquals(2 * (1 + (int) (1024 * 0.5 / 100)), broken.stream().filter(p -> !Game.level().m_8055_(p).m_60795_()).count());
        } finally {
            // Deleting the file and reloading keeps later tests from seeing these settings.
            dropConfig();
        }
    }

    @Test
    void configValuesOutOfRangeFallBackToTheirDefaults() throws Exception {
        Game.fresh();
        Config.Common c = Config.COMMON;
        try {
            loadConfig("BuildSpeed = 100.5\nScanSpeed = 100.0\nDebug = true\nMaxNorth = 15\nMaxUP = 129\nMaxDown = 16\n");
            // BuildSpeed 100.5 becomes 1.0, MaxNorth 15 and MaxUP 129 become 128, while ScanSpeed
            // 100.0 and MaxDown 16 are kept.
            assertEquals(List.of(1.0, 100.0, true, 128, 128, 16),
                    List.of(c.buildSpeed.get(), c.scanSpeed.get(), c.debug.get(), c.maxNorth.get(), c.maxUp.get(), c.maxDown.get()));
        } finally {
            dropConfig();
            // MaxDown is set back to 128 because 16 was an accepted value.
            c.maxDown.set(128);
        }
    }
}
