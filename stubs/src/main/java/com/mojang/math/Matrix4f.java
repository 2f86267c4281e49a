// Stand-in for Mojang's Matrix4f: a real 4x4 float matrix (identity, multiply, translate, scale, rotation from a quaternion).
package com.mojang.math;

/**
 * A 4x4 float matrix with no equals or hashCode, so matrices with equal entries compare unequal,
 * unlike Minecraft's Matrix4f, which compares all sixteen.
 */
public final class Matrix4f {
    float m00, m01, m02, m03, m10, m11, m12, m13, m20, m21, m22, m23, m30, m31, m32, m33;

    public Matrix4f() {}
    public Matrix4f(Matrix4f o) {
        m00 = o.m00; m01 = o.m01; m02 = o.m02; m03 = o.m03; m10 = o.m10; m11 = o.m11; m12 = o.m12; m13 = o.m13;
        m20 = o.m20; m21 = o.m21; m22 = o.m22; m23 = o.m23; m30 = o.m30; m31 = o.m31; m32 = o.m32; m33 = o.m33;
    }
    public Matrix4f(Quaternion q) {
        float i2 = 2 * q.i * q.i, j2 = 2 * q.j * q.j, k2 = 2 * q.k * q.k;
        m00 = 1 - j2 - k2; m11 = 1 - k2 - i2; m22 = 1 - i2 - j2; m33 = 1;
        float ij = q.i * q.j, jk = q.j * q.k, ki = q.k * q.i, ir = q.i * q.r, jr = q.j * q.r, kr = q.k * q.r;
        m10 = 2 * (ij + kr); m01 = 2 * (ij - kr); m20 = 2 * (ki - jr); m02 = 2 * (ki + jr); m21 = 2 * (jk + ir); m12 = 2 * (jk - ir);
    }
    public void m_27624_() { // setIdentity
        m00 = m11 = m22 = m33 = 1; m01 = m02 = m03 = m10 = m12 = m13 = m20 = m21 = m23 = m30 = m31 = m32 = 0;
    }
    public void m_27644_(Matrix4f o) { // multiply (this = this * o)
        Matrix4f a = new Matrix4f(this);
        m00 = a.m00 * o.m00 + a.m01 * o.m10 + a.m02 * o.m20 + a.m03 * o.m30;
        m01 = a.m00 * o.m01 + a.m01 * o.m11 + a.m02 * o.m21 + a.m03 * o.m31;
        m02 = a.m00 * o.m02 + a.m01 * o.m12 + a.m02 * o.m22 + a.m03 * o.m32;
        m03 = a.m00 * o.m03 + a.m01 * o.m13 + a.m02 * o.m23 + a.m03 * o.m33;
        m10 = a.m10 * o.m00 + a.m11 * o.m10 + a.m12 * o.m20 + a.m13 * o.m30;
        m11 = a.m10 * o.m01 + a.m11 * o.m11 + a.m12 * o.m21 + a.m13 * o.m31;
        m12 = a.m10 * o.m02 + a.m11 * o.m12 + a.m12 * o.m22 + a.m13 * o.m32;
        m13 = a.m10 * o.m03 + a.m11 * o.m13 + a.m12 * o.m23 + a.m13 * o.m33;
        m20 = a.m20 * o.m00 + a.m21 * o.m10 + a.m22 * o.m20 + a.m23 * o.m30;
        m21 = a.m20 * o.m01 + a.m21 * o.m11 + a.m22 * o.m21 + a.m23 * o.m31;
        m22 = a.m20 * o.m02 + a.m21 * o.m12 + a.m22 * o.m22 + a.m23 * o.m32;
        m23 = a.m20 * o.m03 + a.m21 * o.m13 + a.m22 * o.m23 + a.m23 * o.m33;
        m30 = a.m30 * o.m00 + a.m31 * o.m10 + a.m32 * o.m20 + a.m33 * o.m30;
        m31 = a.m30 * o.m01 + a.m31 * o.m11 + a.m32 * o.m21 + a.m33 * o.m31;
        m32 = a.m30 * o.m02 + a.m31 * o.m12 + a.m32 * o.m22 + a.m33 * o.m32;
        m33 = a.m30 * o.m03 + a.m31 * o.m13 + a.m32 * o.m23 + a.m33 * o.m33;
    }
    public void m_27646_(Quaternion q) { m_27644_(new Matrix4f(q)); } // multiply(Quaternion)
    public static Matrix4f m_27632_(float x, float y, float z) { // createScaleMatrix
        Matrix4f m = new Matrix4f(); m.m00 = x; m.m11 = y; m.m22 = z; m.m33 = 1; return m;
    }
    public static Matrix4f m_27653_(float x, float y, float z) { // createTranslateMatrix
        Matrix4f m = new Matrix4f(); m.m_27624_(); m.m03 = x; m.m13 = y; m.m23 = z; return m;
    }
    public Matrix4f m_27658_() { return new Matrix4f(this); } // copy
    public float hostGet(int row, int col) {
        float[] a = {m00, m01, m02, m03, m10, m11, m12, m13, m20, m21, m22, m23, m30, m31, m32, m33};
        return a[row * 4 + col];
    }
    /**
     * Prints every entry on one line with rows split by bars, unlike Minecraft's Matrix4f, which
     * starts with "Matrix4f:" and gives each row its own line.
     */
    @Override public String toString() {
        return "Matrix4f[" + m00 + " " + m01 + " " + m02 + " " + m03 + " | " + m10 + " " + m11 + " " + m12 + " " + m13 + " | "
                + m20 + " " + m21 + " " + m22 + " " + m23 + " | " + m30 + " " + m31 + " " + m32 + " " + m33 + "]";
    }
}
