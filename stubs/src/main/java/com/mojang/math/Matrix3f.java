// Stand-in for Mojang's Matrix3f: a real 3x3 float matrix (the normal matrix of a pose).
package com.mojang.math;

/**
 * A 3x3 float matrix with no equals, so matrices with equal entries compare unequal, unlike
 * Minecraft's Matrix3f, which compares its nine entries.
 */
public final class Matrix3f {
    float m00, m01, m02, m10, m11, m12, m20, m21, m22;

    public Matrix3f() {}
    public Matrix3f(Matrix3f o) { m00 = o.m00; m01 = o.m01; m02 = o.m02; m10 = o.m10; m11 = o.m11; m12 = o.m12; m20 = o.m20; m21 = o.m21; m22 = o.m22; }
    public Matrix3f(Quaternion q) {
        Matrix4f m = new Matrix4f(q);
        m00 = m.m00; m01 = m.m01; m02 = m.m02; m10 = m.m10; m11 = m.m11; m12 = m.m12; m20 = m.m20; m21 = m.m21; m22 = m.m22;
    }
    public void m_8180_() { m00 = m11 = m22 = 1; m01 = m02 = m10 = m12 = m20 = m21 = 0; } // setIdentity
    public static Matrix3f m_8174_(float x, float y, float z) { Matrix3f m = new Matrix3f(); m.m00 = x; m.m11 = y; m.m22 = z; return m; } // createScaleMatrix
    public void m_8178_(Matrix3f o) { // mul (this = this * o)
        Matrix3f a = new Matrix3f(this);
        m00 = a.m00 * o.m00 + a.m01 * o.m10 + a.m02 * o.m20; m01 = a.m00 * o.m01 + a.m01 * o.m11 + a.m02 * o.m21; m02 = a.m00 * o.m02 + a.m01 * o.m12 + a.m02 * o.m22;
        m10 = a.m10 * o.m00 + a.m11 * o.m10 + a.m12 * o.m20; m11 = a.m10 * o.m01 + a.m11 * o.m11 + a.m12 * o.m21; m12 = a.m10 * o.m02 + a.m11 * o.m12 + a.m12 * o.m22;
        m20 = a.m20 * o.m00 + a.m21 * o.m10 + a.m22 * o.m20; m21 = a.m20 * o.m01 + a.m21 * o.m11 + a.m22 * o.m21; m22 = a.m20 * o.m02 + a.m21 * o.m12 + a.m22 * o.m22;
    }
    public void m_8187_(Quaternion q) { m_8178_(new Matrix3f(q)); } // mul(Quaternion)
    public Matrix3f m_8183_() { return new Matrix3f(this); } // copy
}
