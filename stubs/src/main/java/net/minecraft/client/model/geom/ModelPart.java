// Stand-in for Minecraft's ModelPart: a posed tree of cubes; render transforms every cube face into the VertexConsumer as a quad.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;
import com.mojang.math.Vector3f;
import com.mojang.math.Vector4f;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_; // x, y, z
    public float f_104203_, f_104204_, f_104205_; // xRot, yRot, zRot
    public boolean f_104207_ = true; // visible
    public boolean f_233556_; // skipDraw
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.f_171404_;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }

    public void m_233560_(PartPose pose) { initialPose = pose; } // setInitialPose
    public void m_171322_(PartPose p) { // loadPose
        f_104200_ = p.f_171405_; f_104201_ = p.f_171406_; f_104202_ = p.f_171407_;
        f_104203_ = p.f_171408_; f_104204_ = p.f_171409_; f_104205_ = p.f_171410_;
    }
    public void m_104315_(ModelPart o) { // copyFrom
        f_104203_ = o.f_104203_; f_104204_ = o.f_104204_; f_104205_ = o.f_104205_;
        f_104200_ = o.f_104200_; f_104201_ = o.f_104201_; f_104202_ = o.f_104202_;
    }
    public ModelPart m_171324_(String name) { // getChild
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }
    public void m_104306_(PoseStack ps, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) { // render
        if (!f_104207_ || (cubes.isEmpty() && children.isEmpty())) return;
        ps.m_85836_();
        m_104299_(ps);
        if (!f_233556_) compile(ps.m_85850_(), vc, light, overlay, r, g, b, a);
        for (ModelPart child : children.values()) child.m_104306_(ps, vc, light, overlay, r, g, b, a);
        ps.m_85849_();
    }
    public void m_104299_(PoseStack ps) { // translateAndRotate
        ps.m_85837_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104205_ != 0.0F) ps.m_85845_(Vector3f.f_122227_.m_122270_(f_104205_));
        if (f_104204_ != 0.0F) ps.m_85845_(Vector3f.f_122225_.m_122270_(f_104204_));
        if (f_104203_ != 0.0F) ps.m_85845_(Vector3f.f_122223_.m_122270_(f_104203_));
    }
    private void compile(PoseStack.Pose pose, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        Matrix4f m = pose.m_85861_();
        Matrix3f n = pose.m_85864_();
        for (Cube cube : cubes) {
            for (Polygon poly : cube.polygons) {
                Vector3f normal = poly.normal.m_122281_();
                normal.m_122249_(n);
                for (Vertex v : poly.vertices) {
                    Vector4f p = new Vector4f(v.x / 16.0F, v.y / 16.0F, v.z / 16.0F, 1.0F);
                    p.m_123607_(m);
                    vc.m_5954_(p.m_123601_(), p.m_123615_(), p.m_123616_(), r, g, b, a, v.u, v.v, overlay, light,
                            normal.m_122239_(), normal.m_122260_(), normal.m_122269_());
                }
            }
        }
    }
    /**
     * Added by this stub and not part of Minecraft's ModelPart: returns the cubes of this part
     * plus those of all its descendants, counted recursively.
     */
    public int hostCubeCount() {
        int c = cubes.size();
        for (ModelPart child : children.values()) c += child.hostCubeCount();
        return c;
    }

    public static class Cube {
        final Polygon[] polygons;
        public final float f_104335_, f_104336_, f_104337_, f_104338_, f_104339_, f_104340_; // minX, minY, minZ, maxX, maxY, maxZ

        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d, float gx, float gy, float gz, boolean mirror, float texW, float texH) {
            f_104335_ = x; f_104336_ = y; f_104337_ = z; f_104338_ = x + w; f_104339_ = y + h; f_104340_ = z + d;
            float x2 = x + w, y2 = y + h, z2 = z + d;
            x -= gx; y -= gy; z -= gz; x2 += gx; y2 += gy; z2 += gz;
            if (mirror) { float t = x2; x2 = x; x = t; }
            Vertex v7 = new Vertex(x, y, z, 0, 0), v0 = new Vertex(x2, y, z, 0, 8), v1 = new Vertex(x2, y2, z, 8, 8), v2 = new Vertex(x, y2, z, 8, 0);
            Vertex v3 = new Vertex(x, y, z2, 0, 0), v4 = new Vertex(x2, y, z2, 0, 8), v5 = new Vertex(x2, y2, z2, 8, 8), v6 = new Vertex(x, y2, z2, 8, 0);
            float u0 = texU, u1 = texU + d, u2 = texU + d + w, u3 = texU + d + w + w, u4 = texU + d + w + d, u5 = texU + d + w + d + w;
            float t0 = texV, t1 = texV + d, t2 = texV + d + h;
            polygons = new Polygon[] {
                new Polygon(new Vertex[] {v4, v3, v7, v0}, u1, t0, u2, t1, texW, texH, mirror, new Vector3f(0, -1, 0)),
                new Polygon(new Vertex[] {v1, v2, v6, v5}, u2, t1, u3, t0, texW, texH, mirror, new Vector3f(0, 1, 0)),
                new Polygon(new Vertex[] {v7, v3, v6, v2}, u0, t1, u1, t2, texW, texH, mirror, new Vector3f(-1, 0, 0)),
                new Polygon(new Vertex[] {v0, v7, v2, v1}, u1, t1, u2, t2, texW, texH, mirror, new Vector3f(0, 0, -1)),
                new Polygon(new Vertex[] {v4, v0, v1, v5}, u2, t1, u4, t2, texW, texH, mirror, new Vector3f(1, 0, 0)),
                new Polygon(new Vertex[] {v3, v4, v5, v6}, u4, t1, u5, t2, texW, texH, mirror, new Vector3f(0, 0, 1))
            };
        }
    }

    static class Polygon {
        final Vertex[] vertices;
        final Vector3f normal;
        Polygon(Vertex[] vs, float uA, float vA, float uB, float vB, float texW, float texH, boolean mirror, Vector3f normal) {
            vertices = new Vertex[] {
                vs[0].remap(uB / texW, vA / texH), vs[1].remap(uA / texW, vA / texH),
                vs[2].remap(uA / texW, vB / texH), vs[3].remap(uB / texW, vB / texH)
            };
            if (mirror) {
                for (int i = 0; i < 2; i++) { Vertex t = vertices[i]; vertices[i] = vertices[3 - i]; vertices[3 - i] = t; }
                normal.m_122245_(-normal.m_122239_(), normal.m_122260_(), normal.m_122269_());
            }
            this.normal = normal;
        }
    }

    static class Vertex {
        final float x, y, z, u, v;
        Vertex(float x, float y, float z, float u, float v) { this.x = x; this.y = y; this.z = z; this.u = u; this.v = v; }
        Vertex remap(float u, float v) { return new Vertex(x, y, z, u, v); }
    }
}
