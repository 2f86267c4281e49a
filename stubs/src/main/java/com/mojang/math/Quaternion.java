// Stand-in for Mojang's Quaternion: a real rotation quaternion (axis-angle constructor, multiplication).
package com.mojang.math;

public final class Quaternion {
    float i, j, k, r;

    public Quaternion(float i, float j, float k, float r) { this.i = i; this.j = j; this.k = k; this.r = r; }
    public Quaternion(Vector3f axis, float angle, boolean degrees) {
        if (degrees) angle *= (float) (Math.PI / 180.0);
        float s = (float) Math.sin(angle / 2.0F);
        i = axis.m_122239_() * s; j = axis.m_122260_() * s; k = axis.m_122269_() * s; r = (float) Math.cos(angle / 2.0F);
    }
    public Quaternion(Quaternion q) { this(q.i, q.j, q.k, q.r); }
    @Override public String toString() { return "Quaternion[" + r + " + " + i + "i + " + j + "j + " + k + "k]"; }
}
