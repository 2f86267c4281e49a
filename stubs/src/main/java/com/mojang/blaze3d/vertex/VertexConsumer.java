// Stand-in for Mojang's VertexConsumer: the chained vertex builder; the position goes through the pose matrix, no GPU buffer.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;
import com.mojang.math.Vector3f;
import com.mojang.math.Vector4f;

public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z); // vertex
    VertexConsumer m_6122_(int r, int g, int b, int a); // color
    VertexConsumer m_7421_(float u, float v); // uv
    VertexConsumer m_7122_(int u, int v); // overlayCoords
    VertexConsumer m_7120_(int u, int v); // uv2 (light)
    VertexConsumer m_5601_(float x, float y, float z); // normal
    void m_5752_(); // endVertex

    default VertexConsumer m_85950_(float r, float g, float b, float a) { // color(float)
        return m_6122_((int) (r * 255.0F), (int) (g * 255.0F), (int) (b * 255.0F), (int) (a * 255.0F));
    }
    default VertexConsumer m_86008_(int packed) { return m_7122_(packed & '\uffff', packed >> 16 & '\uffff'); } // overlayCoords(int)
    default VertexConsumer m_85969_(int packed) { return m_7120_(packed & '\uffff', packed >> 16 & '\uffff'); } // uv2(int)
    default VertexConsumer m_85982_(Matrix4f m, float x, float y, float z) { // vertex(Matrix4f, ...)
        Vector4f v = new Vector4f(x, y, z, 1.0F);
        v.m_123607_(m);
        return m_5483_(v.m_123601_(), v.m_123615_(), v.m_123616_());
    }
    default VertexConsumer m_85977_(Matrix3f m, float x, float y, float z) { // normal(Matrix3f, ...)
        Vector3f v = new Vector3f(x, y, z);
        v.m_122249_(m);
        return m_5601_(v.m_122239_(), v.m_122260_(), v.m_122269_());
    }
    default void m_5954_(float x, float y, float z, float r, float g, float b, float a, float u, float v, int overlay, int light, float nx, float ny, float nz) { // vertex(all)
        m_5483_(x, y, z);
        m_85950_(r, g, b, a);
        m_7421_(u, v);
        m_86008_(overlay);
        m_85969_(light);
        m_5601_(nx, ny, nz);
        m_5752_();
    }
}
