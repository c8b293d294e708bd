// Stand-in for Minecraft 1.20.1's BlockEntityRenderer (not the game's code): draws a block entity; shown within 64 blocks.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public interface BlockEntityRenderer<T extends BlockEntity> {
    void m_6922_(T be, float partialTick, PoseStack ps, MultiBufferSource buffers, int light, int overlay);
    default boolean m_5932_(T be) { return false; }
    default boolean m_142756_(T be, Vec3 cam) {
        BlockPos p = be.m_58899_();
        return cam.m_82531_(p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5) < 64 * 64;
    }
}
