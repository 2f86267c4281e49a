// Stand-in for Mojang's Quaternion: a real rotation quaternion (axis-angle constructor, multiplication).
package com.mojang.math;

public final class Quaternion {
    public static final Quaternion f_80118_ = new Quaternion(0, 0, 0, 1); // ONE
    float i, j, k, r;

    public Quaternion(float i, float j, float k, float r) { this.i = i; this.j = j; this.k = k; this.r = r; }
    public Quaternion(Vector3f axis, float angle, boolean degrees) {
        if (degrees) angle *= (float) (Math.PI / 180.0);
        float s = (float) Math.sin(angle / 2.0F);
        i = axis.m_122239_() * s; j = axis.m_122260_() * s; k = axis.m_122269_() * s; r = (float) Math.cos(angle / 2.0F);
    }
    public Quaternion(Quaternion q) { this(q.i, q.j, q.k, q.r); }
    public float m_80140_() { return i; } // i
    public float m_80150_() { return j; } // j
    public float m_80153_() { return k; } // k
    public float m_80156_() { return r; } // r
    public void m_80148_(Quaternion o) { // mul
        float ni = r * o.i + i * o.r + j * o.k - k * o.j;
        float nj = r * o.j - i * o.k + j * o.r + k * o.i;
        float nk = r * o.k + i * o.j - j * o.i + k * o.r;
        float nr = r * o.r - i * o.i - j * o.j - k * o.k;
        i = ni; j = nj; k = nk; r = nr;
    }
    public Quaternion m_80161_() { return new Quaternion(this); } // copy
    @Override public String toString() { return "Quaternion[" + r + " + " + i + "i + " + j + "j + " + k + "k]"; }
}
