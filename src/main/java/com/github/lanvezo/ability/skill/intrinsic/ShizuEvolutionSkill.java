/*
 * Defines an intrinsic skill that never ticks and costs nothing to obtain or learn, whose one
 * effect is on the player's blessed flag. Learning it switches the flag on through the player
 * capability and then syncs, while removeBlessedStatus switches it off the same way.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.race.ITensuraPlayerCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class ShizuEvolutionSkill extends Skill {

    public ShizuEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/shizu.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.shizu");
    }

    /**
     * Both costs are zero, so gaining this skill takes no EP and no learning cost.
     */
    public double getObtainingEpCost() {
        return 0D;
    }

    public double learningCost() {
        return 0D;
    }

    /**
     * Returning false for every entity keeps this skill out of per-tick processing.
     */
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    /**
     * When the Shizu Evolution skill is learned (non-temporary, mastery of at
     * least 0), set the player's blessed status to true.
     */
    @Override
    public void onLearnSkill(ManasSkillInstance instance, LivingEntity entity, UnlockSkillEvent event) {
        // A mastery of -1 or a temporary copy returns before the flag is touched, and non-player
        // entities are skipped because the capability is read from a Player.
        if (instance.getMastery() < 0 || instance.isTemporarySkill() || !(entity instanceof Player p)) return;

        TensuraPlayerCapability.getFrom(p).ifPresent((ITensuraPlayerCapability cap) -> cap.setBlessed(true));
        // Sync still runs when the capability is absent, in which case the ifPresent above changed
        // nothing.
        TensuraPlayerCapability.sync(p);
    }

    /**
     * If the player loses this skill, we set their blessed status back to false,
     * undoing what we did with onLearnSkill.
     */
    public void removeBlessedStatus(LivingEntity entity) {
        if (!(entity instanceof Player p)) return;

        TensuraPlayerCapability.getFrom(p).ifPresent((ITensuraPlayerCapability cap) -> cap.setBlessed(false));
        TensuraPlayerCapability.sync(p);
    }
}
