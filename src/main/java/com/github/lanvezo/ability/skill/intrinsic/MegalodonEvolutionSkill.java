/*
 * An intrinsic skill that ticks only for players; its tick sets one ability flag on the player on
 * the server side and pushes that change to the client.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class MegalodonEvolutionSkill extends Skill {

    public MegalodonEvolutionSkill() {
        super(Skill.SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/megalodon.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.megalodon");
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

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity living) {
        // canTick already rejects non-players, so this pattern match mainly binds the Player
        // variable.
        if (!(living instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return; // Server-side only

        // Allow the player to fly
        if (!player.m_150110_().f_35936_) {
            player.m_150110_().f_35936_ = true;
            player.m_6885_(); // Sync abilities to client
        }
    }
}
