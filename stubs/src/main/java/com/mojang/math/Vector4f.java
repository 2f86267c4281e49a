// Stand-in for Mojang's Vector4f: a float 4-vector transformed by a Matrix4f.
package com.mojang.math;

public class Vector4f {
    private float x, y, z, w;
    public Vector4f() {}
    public Vector4f(float x, float y, float z, float w) { this.x = x; this.y = y; this.z = z; this.w = w; }
    public float m_123601_() { return x; } // x
    public float m_123615_() { return y; } // y
    public float m_123616_() { return z; } // z
    public void m_123607_(Matrix4f m) { // transform
        float nx = m.m00 * x + m.m01 * y + m.m02 * z + m.m03 * w;
        float ny = m.m10 * x + m.m11 * y + m.m12 * z + m.m13 * w;
        float nz = m.m20 * x + m.m21 * y + m.m22 * z + m.m23 * w;
        float nw = m.m30 * x + m.m31 * y + m.m32 * z + m.m33 * w;
        x = nx; y = ny; z = nz; w = nw;
    }
}
