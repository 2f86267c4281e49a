/*
 * An intrinsic skill with a fixed icon and name key, zero obtaining and learning cost, and ticking
 * allowed only for players. Its work sits in the static tryEatGrass, which takes only a Player and
 * no skill instance, so the caller decides when and how often it runs. That method checks
 * sneaking, then hunger, then looks for an edible block below or at the feet. On success it feeds
 * the player, alters the block, plays a sound and shows a message, returning true only in that
 * case.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class HerbivoreEvolutionSkill extends Skill {

    private static final int COOLDOWN_TICKS = 60; // 3 seconds
    private static final int HUNGER_RESTORED = 2;
    private static final float SATURATION_RESTORED = 1.0F;

    public HerbivoreEvolutionSkill() {
        super(Skill.SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/herbivore.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.herbivore");
    }

    @Override
    public double getObtainingEpCost() {
        return 0.0;
    }

    @Override
    public double learningCost() {
        return 0.0;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return entity instanceof Player;
    }

    /**
     * Lets a sneaking, hungry player eat grass at or below their feet
     */
    public static boolean tryEatGrass(Player player) {
        if (!player.m_6144_()) {
            return false; // Must be holding sneak
        }

        // Check if player is hungry
        if (player.m_36324_().m_38702_() >= 20) {
            // Keyed to the entity's tick counter: a counter of 39 shows nothing and 40 shows the
            // message, so a caller running every tick gets it once per 20 calls.
            if (player.f_19797_ % 20 == 0) { // Show message once per second
                player.m_5661_(
                        Component.m_237115_("petalsdereincarnation.skill.herbivore.full"),
                        true
                );
            }
            return false;
        }

        // Check for grass blocks at feet
        BlockPos playerPos = player.m_20183_();
        BlockPos belowPos = playerPos.m_7495_();
        BlockState blockBelow = player.f_19853_.m_8055_(belowPos);
        BlockState blockAt = player.f_19853_.m_8055_(playerPos);

        boolean canEat = false;
        BlockPos grassPos = null;

        // Check for grass block directly below
        if (blockBelow.m_60713_(Blocks.f_50440_)) {
            canEat = true;
            grassPos = belowPos;
        }
        // Check for tall grass or grass at current position
        else if (blockAt.m_60713_(Blocks.f_50359_) ||
                blockAt.m_60713_(Blocks.f_50034_) ||
                blockAt.m_60713_(Blocks.f_50035_) ||
                blockAt.m_60713_(Blocks.f_50360_)) {
            canEat = true;
            grassPos = playerPos;
        }

        if (canEat && grassPos != null) {
            // Restore hunger
            player.m_36324_().m_38707_(HUNGER_RESTORED, SATURATION_RESTORED);

            // Remove grass block and convert to dirt
            if (player.f_19853_.m_8055_(grassPos).m_60713_(Blocks.f_50440_)) {
                player.f_19853_.m_7731_(grassPos, Blocks.f_50493_.m_49966_(), 3);
            } else if (!player.f_19853_.m_8055_(grassPos).m_60795_()) {
                // Remove tall grass or plants
                player.f_19853_.m_46961_(grassPos, false);
            }

            // Play eating sound
            player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12341_, SoundSource.PLAYERS, 0.8F,
                    1.0F + (player.f_19853_.f_46441_.m_188501_() - 0.5F) * 0.2F);

            // Show feedback message
            player.m_5661_(
                    Component.m_237115_("petalsdereincarnation.skill.herbivore.ate_grass")
                            .m_130946_(" (+" + HUNGER_RESTORED + " ")
                            .m_7220_(Component.m_237115_("petalsdereincarnation.skill.herbivore.hunger"))
                            .m_130946_(")"),
                    true
            );

            // Particle effect
            if (player.f_19853_.f_46443_) {
                // Ten particles start 0.1 above the feet, spread on x and z: a random draw of 0.25
                // shifts x by (0.25 - 0.5) * 0.8 = -0.2, and the sideways drift is scaled by 0.2
                // under a fixed upward speed of 0.1.
                for (int i = 0; i < 10; i++) {
                    player.f_19853_.m_7106_(
                            ParticleTypes.f_123753_,
                            player.m_20185_() + (player.f_19853_.f_46441_.m_188500_() - 0.5) * 0.8,
                            player.m_20186_() + 0.1,
                            player.m_20189_() + (player.f_19853_.f_46441_.m_188500_() - 0.5) * 0.8,
                            (player.f_19853_.f_46441_.m_188500_() - 0.5) * 0.2,
                            0.1,
                            (player.f_19853_.f_46441_.m_188500_() - 0.5) * 0.2
                    );
                }
            }

            return true;
        }

        if (player.f_19797_ % 20 == 0) { // Show message once per second
            player.m_5661_(
                    Component.m_237115_("petalsdereincarnation.skill.herbivore.no_grass"),
                    true
            );
        }

        return false;
    }
}
