// Stand-in helper (host only): a MultiBufferSource whose buffers count vertices per RenderType, with notes for a frame report.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.CountingVertexConsumer;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RecordingBufferSource implements MultiBufferSource {
    private final Map<RenderType, CountingVertexConsumer> buffers = new LinkedHashMap<>();
    private final List<String> notes = new ArrayList<>();

    public VertexConsumer m_6299_(RenderType type) { return buffers.computeIfAbsent(type, t -> new CountingVertexConsumer()); }
    public int hostTotal() { return buffers.values().stream().mapToInt(CountingVertexConsumer::hostVertices).sum(); }
    public Map<RenderType, Integer> hostSnapshot() {
        Map<RenderType, Integer> m = new LinkedHashMap<>();
        buffers.forEach((t, c) -> m.put(t, c.hostVertices()));
        return m;
    }
    public String hostDiff(Map<RenderType, Integer> before) {
        StringBuilder sb = new StringBuilder();
        int total = 0;
        for (Map.Entry<RenderType, CountingVertexConsumer> e : buffers.entrySet()) {
            int n = e.getValue().hostVertices() - before.getOrDefault(e.getKey(), 0);
            if (n == 0) continue;
            total += n;
            sb.append(sb.length() == 0 ? "" : ", ").append(e.getKey()).append(" ").append(n);
        }
        return total == 0 ? "not drawn" : total + " vertices (" + sb + ")";
    }
    public void hostNote(String note) { notes.add(note); }
    public List<String> hostTakeNotes() { List<String> n = new ArrayList<>(notes); notes.clear(); return n; }
}
