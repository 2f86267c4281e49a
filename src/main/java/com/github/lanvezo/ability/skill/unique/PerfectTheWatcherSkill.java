/*
 * Runs a skill with a passive effect and two pressed modes. Whenever onTick runs it reapplies
 * presence concealment to the holder, and canTick never blocks it. Mode 1 cycles the player's
 * analysis setting through three states, fixes its level and range, reports the new state and
 * syncs the capability. Mode 2 pays MP and AP to put a new insecticide item into an empty hand,
 * preferring the main hand. Both modes add a mastery point once they finish, and mastery halves
 * the costs of mode 2.
 */
package com.github.lanvezo.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.lanvezo.registry.item.ReincarnationToolItems;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PerfectTheWatcherSkill extends Skill {
    private final double learnCost = 1000.0;
    private final int numModes = 2;
    /**
     * Base costs for mode 2; a mastered instance pays half, which is 25 MP and 50 AP.
     */
    private static final double ITEM_CREATION_MP_COST = 50.0;
    private static final double ITEM_CREATION_AP_COST = 100.0;

    @Override
    public double getObtainingEpCost() {
        return 1000.0;
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/unique/perfect_the_watcher.png");
    }

    public PerfectTheWatcherSkill() {

        super(SkillType.UNIQUE);
    }

    @Override
    public int modes() {
        return this.numModes;
    }

    @Override
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        // With two modes, both directions simply swap between 1 and 2.
        if (reverse) {
            return instance.getMode() == 1 ? this.numModes : instance.getMode() - 1;
        } else {
            return instance.getMode() == this.numModes ? 1 : instance.getMode() + 1;
        }
    }

    @Override
    public Component getModeName(int curMode) {
        return switch (curMode) {
            case 1 -> Component.m_237115_("petalsdereincarnation.skill.mode.perfect_the_watcher.analytical_appraisal");
            case 2 -> Component.m_237115_("petalsdereincarnation.skill.mode.perfect_the_watcher.the_dose");
            // Any mode other than 1 or 2 gets an empty component.
            default -> Component.m_237119_();
        };
    }

    public double learningCost() {
        return this.learnCost;
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // The effect lasts 240 ticks at amplifier 1, with all three of its visibility flags false,
        // and it is renewed each time onTick runs.
        entity.m_7292_(new MobEffectInstance(TensuraMobEffects.PRESENCE_CONCEALMENT.get(), 240, 1, false, false, false));

    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {

        switch (instance.getMode()) {
            case 1:
                // The analysis toggle works on a player capability, so other entities leave before
                // any change or mastery gain.
                if (!(entity instanceof Player player)) return;
                // cycle the analysis mode: block -> both -> entity
                TensuraSkillCapability.getFrom(player).ifPresent(cap -> {
                    int mode = cap.getAnalysisMode();
                    // Cycles 0 to 1 to 2 and back to 0, matching the block, both and entity
                    // messages below.
                    mode = (mode == 2) ? 0 : mode + 1;
                    cap.setAnalysisMode(mode);
                    // Each press also resets the analysis level to 3 and the distance to 128,
                    // whatever they were before.
                    cap.setAnalysisLevel(3);
                    cap.setAnalysisDistance(128);

                    Component message = switch (mode) {
                        case 0 -> Component.m_237115_("petalsdereincarnation.skill.perfect_the_watcher.analyzing_mode.block")
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA));
                        case 1 -> Component.m_237115_("petalsdereincarnation.skill.perfect_the_watcher.analyzing_mode.both")
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA));
                        case 2 -> Component.m_237115_("petalsdereincarnation.skill.perfect_the_watcher.analyzing_mode.entity")
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA));
                        default -> Component.m_237119_();
                    };

                    player.m_5661_(message, true);

                    player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0F, 1.0F);

                    TensuraSkillCapability.sync(player);
                });
                addMasteryPoint(instance, entity);
                break;

            case 2:
                //Check for a free hand
                if(!entity.m_21205_().m_41619_() && !entity.m_21206_().m_41619_()) {
                    if(entity instanceof Player player)
                        player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_the_watcher.hands_full").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                    return;
                }
                // The refusal above happens only when both hands hold items; if either hand is
                // empty the press continues.
                boolean isMastered = instance.isMastered(entity);
                double mpCost = isMastered ? ITEM_CREATION_MP_COST * 0.5 : ITEM_CREATION_MP_COST;
                double apCost = isMastered ? ITEM_CREATION_AP_COST * 0.5 : ITEM_CREATION_AP_COST;

                //Check for mp and ap costs
                double currentMP = SkillHelper.getMP(entity, false);
                double currentAP = SkillHelper.getAP(entity, false);
                // MP and AP are both checked before either is drained, so a failed check costs
                // nothing. Example: mastered with 30 MP and 40 AP passes the MP check (30 >= 25)
                // but stops at AP (40 < 50).
                if(currentMP < mpCost) {
                    if(entity instanceof Player player)
                        player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_the_watcher.no_mp").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                    return;
                }
                if(currentAP < apCost) {
                    if(entity instanceof Player player)
                        player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_the_watcher.no_ap").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
                    return;
                }

                //Drain costs
                SkillHelper.drainMP(entity, entity, mpCost, false);
                SkillHelper.drainAP(entity, entity, apCost);

                // The main hand is filled first; the off hand gets the item only when the main
                // hand holds something.
                if(entity.m_21205_().m_41619_()) {
                    spawnInsecticide(instance, entity, InteractionHand.MAIN_HAND);
                } else if (entity.m_21206_().m_41619_()) {
                    spawnInsecticide(instance, entity, InteractionHand.OFF_HAND);
                }

                addMasteryPoint(instance, entity);
                break;
        }
    }

    private void spawnInsecticide(ManasSkillInstance instance, LivingEntity entity, InteractionHand hand) {
        // A fresh one-item stack is made on each press and set straight into the chosen empty
        // hand.
        ItemStack insecticide = new ItemStack(ReincarnationToolItems.INSECTICIDE.get());
        if (entity instanceof Player player)
            player.m_21008_(hand, insecticide);
        else
            entity.m_21008_(hand, insecticide);
        // The sound plays at the entity's position whichever hand received the item.
        entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11679_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

}
