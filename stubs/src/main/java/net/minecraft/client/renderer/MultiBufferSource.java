// Stand-in for Minecraft 1.20.1's MultiBufferSource (not the game's code): hands out vertex sinks; BufferSource counts vertices per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);
    class BufferSource implements MultiBufferSource {
        public final Map<String, Integer> counts = new LinkedHashMap<>();
        public final List<String> log = new ArrayList<>();
        public VertexConsumer m_6299_(RenderType type) { return () -> counts.merge(type.toString(), 1, Integer::sum); }
        public void m_109911_() {}
        public List<String> drain() {
            List<String> out = new ArrayList<>(log);
            counts.forEach((t, n) -> out.add("vertices " + t + " " + n));
            log.clear();
            counts.clear();
            return out;
        }
    }
}
