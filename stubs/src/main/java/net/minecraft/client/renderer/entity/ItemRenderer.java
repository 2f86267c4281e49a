// Stand-in for Minecraft's ItemRenderer: draws an item as its generated flat model (a double-sided quad of textures/item/<path>.png); no baked models or atlas.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRenderer {
    public void m_174269_(ItemStack stack, ItemTransforms.TransformType type, int light, int overlay, PoseStack ps, MultiBufferSource buffer, int seed) { // renderStatic
        if (stack.m_41619_()) return;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) return;
        // Only GROUND changes the scale and the seed is ignored; Minecraft applies the baked
        // model's display transform for each type.
        float scale = type == ItemTransforms.TransformType.GROUND ? 0.5F : 1.0F;
        ps.m_85836_();
        ps.m_85841_(scale, scale, scale);
        Matrix4f m = ps.m_85850_().m_85861_();
        Matrix3f n = ps.m_85850_().m_85864_();
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110452_(new ResourceLocation(id.m_135827_(), "textures/item/" + id.m_135815_() + ".png")));
        float s = 0.5F;
        float[][] quad = {{-s, -s, 0, 1}, {s, -s, 1, 1}, {s, s, 1, 0}, {-s, s, 0, 0}};
        for (int face = 0; face < 2; face++) {
            for (int i = 0; i < 4; i++) {
                float[] v = quad[face == 0 ? i : 3 - i];
                vc.m_85982_(m, v[0], v[1], 0).m_85950_(1, 1, 1, 1).m_7421_(v[2], v[3]).m_86008_(overlay).m_85969_(light).m_85977_(n, 0, 0, face == 0 ? 1 : -1).m_5752_();
            }
        }
        ps.m_85849_();
    }
}
