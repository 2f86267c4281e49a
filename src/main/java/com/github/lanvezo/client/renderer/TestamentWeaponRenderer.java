/*
 * Draws the entity as its weapon item through the game's item renderer rather than with geometry
 * of its own. m_7392_ skips drawing when the entity is invisible, has no weapon key, or
 * PetalsWeapons.createStack yields an empty stack. Otherwise it lifts the item by 0.5 plus
 * getBobY(), turns it 2 degrees per tick, scales it by 1.2 and renders it with the ground
 * transform.
 */
package com.github.lanvezo.client.renderer;

import com.github.lanvezo.entity.skill.TestamentWeaponEntity;
import com.github.lanvezo.registry.PetalsWeapons;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Renders a testament weapon entity as its weapon item, floating, slowly turning and bobbing.
 * Nothing is drawn while the entity is invisible (the owner holds the weapon).
 */
public class TestamentWeaponRenderer extends EntityRenderer<TestamentWeaponEntity> {

    /**
     * Only m_5478_ reports this atlas; the item itself is drawn with its own model.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/atlas/blocks.png");

    private final ItemRenderer itemRenderer;

    public TestamentWeaponRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
    }

    @Override
    public ResourceLocation m_5478_(TestamentWeaponEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(TestamentWeaponEntity entity, float entityYaw, float partialTicks, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        // The early returns come before the push, so no pop is owed on those paths.
        if (entity.m_20145_() || entity.getWeaponKey() == null) {
            return;
        }

        // The stack is built from the key on every frame rather than kept between frames.
        ItemStack stack = PetalsWeapons.createStack(entity.getWeaponKey());
        if (stack.m_41619_()) {
            return;
        }

        poseStack.m_85836_();
        poseStack.m_85837_(0.0, 0.5 + entity.getBobY(), 0.0);
        poseStack.m_85845_(Vector3f.f_122225_.m_122240_((entity.f_19797_ + partialTicks) * 2.0f));
        poseStack.m_85841_(1.2f, 1.2f, 1.2f);

        // The entity id is passed as the final seed argument of this call.
        this.itemRenderer.m_174269_(stack, ItemTransforms.TransformType.GROUND, packedLight,
                OverlayTexture.f_118083_, poseStack, buffer, entity.m_19879_());

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
}
