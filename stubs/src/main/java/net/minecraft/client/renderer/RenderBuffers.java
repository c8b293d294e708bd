// Stand-in for Minecraft 1.20.1's RenderBuffers (not the game's code): owns the one counting buffer source.
package net.minecraft.client.renderer;

public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();
    public MultiBufferSource.BufferSource m_110104_() { return bufferSource; }
}
