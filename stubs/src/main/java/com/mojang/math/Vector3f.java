// Stand-in for Mojang's Vector3f: a mutable float 3-vector with the axis constants and rotation helpers.
package com.mojang.math;

public class Vector3f {
    public static final Vector3f f_122223_ = new Vector3f(1, 0, 0); // XP
    public static final Vector3f f_122225_ = new Vector3f(0, 1, 0); // YP
    public static final Vector3f f_122227_ = new Vector3f(0, 0, 1); // ZP
    private float x, y, z;

    public Vector3f() {}
    public Vector3f(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    public float m_122239_() { return x; } // x
    public float m_122260_() { return y; } // y
    public float m_122269_() { return z; } // z
    public void m_122245_(float x, float y, float z) { this.x = x; this.y = y; this.z = z; } // set
    public void m_122249_(Matrix3f m) { // transform
        float nx = m.m00 * x + m.m01 * y + m.m02 * z, ny = m.m10 * x + m.m11 * y + m.m12 * z, nz = m.m20 * x + m.m21 * y + m.m22 * z;
        x = nx; y = ny; z = nz;
    }
    public Quaternion m_122270_(float rad) { return new Quaternion(this, rad, false); } // rotation
    public Quaternion m_122240_(float deg) { return new Quaternion(this, deg, true); } // rotationDegrees
    public Vector3f m_122281_() { return new Vector3f(x, y, z); } // copy
    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
