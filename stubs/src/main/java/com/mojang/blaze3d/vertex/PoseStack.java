// Stand-in for Mojang's PoseStack: a real stack of pose (4x4) and normal (3x3) matrices; no GPU.
package com.mojang.blaze3d.vertex;

import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;
import com.mojang.math.Quaternion;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poseStack = new ArrayDeque<>();

    public PoseStack() {
        Matrix4f m = new Matrix4f(); m.m_27624_();
        Matrix3f n = new Matrix3f(); n.m_8180_();
        poseStack.addLast(new Pose(m, n));
    }
    public void m_85837_(double x, double y, double z) { // translate
        poseStack.getLast().pose.m_27644_(Matrix4f.m_27653_((float) x, (float) y, (float) z));
    }
    public void m_85841_(float x, float y, float z) { // scale
        Pose p = poseStack.getLast();
        p.pose.m_27644_(Matrix4f.m_27632_(x, y, z));
        if (x == y && y == z) {
            if (x > 0.0F) return;
            p.normal.m_8178_(Matrix3f.m_8174_(-1, -1, -1));
            return;
        }
        float fx = 1.0F / x, fy = 1.0F / y, fz = 1.0F / z;
        // Here the factor is an exact cube root, while Minecraft's PoseStack uses its fast inverse
        // cube root approximation, so the normal matrix can differ from it slightly in the last
        // bits.
        float c = (float) (1.0 / Math.cbrt(fx * fy * fz));
        p.normal.m_8178_(Matrix3f.m_8174_(c * fx, c * fy, c * fz));
    }
    public void m_85845_(Quaternion q) { // mulPose
        Pose p = poseStack.getLast();
        p.pose.m_27646_(q);
        p.normal.m_8187_(q);
    }
    public void m_85836_() { // pushPose
        Pose p = poseStack.getLast();
        poseStack.addLast(new Pose(p.pose.m_27658_(), p.normal.m_8183_()));
    }
    public void m_85849_() { // popPose
        // Popping the bottom pose throws here at once, while Minecraft's PoseStack removes it
        // without a check and only fails on the next use of the empty stack.
        if (poseStack.size() <= 1) throw new IllegalStateException("PoseStack underflow: popPose without pushPose");
        poseStack.removeLast();
    }
    public Pose m_85850_() { return poseStack.getLast(); } // last
    public boolean m_85851_() { return poseStack.size() == 1; } // clear (is at the bottom)

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;
        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }
        public Matrix4f m_85861_() { return pose; } // pose
        public Matrix3f m_85864_() { return normal; } // normal
    }
}
