// Stand-in helper (host only): a VertexConsumer that counts the vertices ended.
package com.mojang.blaze3d.vertex;

public class CountingVertexConsumer implements VertexConsumer {
    private int vertices;

    public VertexConsumer m_5483_(double x, double y, double z) { return this; }
    public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
    public VertexConsumer m_7421_(float u, float v) { return this; }
    public VertexConsumer m_7122_(int u, int v) { return this; }
    public VertexConsumer m_7120_(int u, int v) { return this; }
    public VertexConsumer m_5601_(float x, float y, float z) { return this; }
    public void m_5752_() { vertices++; } // endVertex
    public int hostVertices() { return vertices; }
}
