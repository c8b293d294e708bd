// Stand-in for Minecraft 1.20.1's GameRenderer (not the game's code): one frame posts the level stages, runs the block-entity renderers, draws the overlay and the screen, and returns what was drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.jodah.typetools.TypeResolver;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;

public class GameRenderer {
    private final Minecraft mc;
    private final Camera camera = new Camera();
    private final Map<BlockEntityRendererProvider<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();
    public List<String> lastFrame = List.of();
    public GameRenderer(Minecraft mc) { this.mc = mc; }
    public Camera m_109153_() { return camera; }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<String> render(float partialTick) {
        List<String> out = new ArrayList<>();
        GuiGraphics g = new GuiGraphics();
        if (mc.f_91073_ != null && mc.f_91074_ != null) {
            for (RenderLevelStageEvent.Stage s : RenderLevelStageEvent.Stage.values()) MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(s, new PoseStack()));
            Vec3 cam = camera.m_90583_();
            // A renderer is matched by the class its type parameter resolves to, and the first
            // match wins, not by the block entity's type as in Minecraft; a parameter that cannot
            // be resolved matches every block entity.
            for (BlockEntity be : List.copyOf(mc.f_91073_.blockEntities.values()))
                for (BlockEntityRendererProvider<?> p : BlockEntityRenderers.renderers().values()) {
                    BlockEntityRenderer r = renderers.computeIfAbsent(p, k -> k.create(new BlockEntityRendererProvider.Context()));
                    Class<?> t = TypeResolver.resolveRawArgument(BlockEntityRenderer.class, r.getClass());
                    if (t != TypeResolver.Unknown.class && !t.isInstance(be)) continue;
                    if (r.m_142756_(be, cam)) {
                        PoseStack ps = new PoseStack();
                        BlockPos pos = be.m_58899_();
                        ps.m_85837_(pos.m_123341_() - cam.f_82479_, pos.m_123342_() - cam.f_82480_, pos.m_123343_() - cam.f_82481_);
                        // Light is always full block and sky light, not the level's light at that
                        // position.
                        r.m_6922_(be, partialTick, ps, mc.m_91269_().m_110104_(), LightTexture.m_109885_(15, 15), OverlayTexture.f_118083_);
                    }
                    break;
                }
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(g));
        }
        out.addAll(mc.m_91269_().m_110104_().drain());
        out.addAll(mc.f_91061_.drain());
        if (mc.screen != null) mc.screen.m_88315_(g, 0, 0, partialTick);
        out.addAll(g.log);
        return lastFrame = out;
    }
}
