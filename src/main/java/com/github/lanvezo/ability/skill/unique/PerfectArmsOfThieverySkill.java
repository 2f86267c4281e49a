/*
 * Implements a three-mode unique skill that takes something from what the user is aiming at: a
 * learned skill from a living target, one item from a target player's inventory, or a block from
 * the world. onPressed stops when SkillHelper.outOfMagicule reports true, then dispatches on the
 * instance's mode. Each mode checks its own conditions, messages a player user on failure and
 * calls addMasteryPoint when it succeeds. Skill theft filters the target's skills with canSteal
 * and posts a cancellable SkillPlunderEvent. It then grants the skill at mastery 50 through
 * learnSkillHalfMastery, and removes it from the target only when the steal-skill game rule
 * allows.
 */
package com.github.lanvezo.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.event.SkillPlunderEvent;
import com.github.manasmods.tensura.world.TensuraGameRules;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;

public class PerfectArmsOfThieverySkill extends Skill {
    /**
     * Returned by learningCost; it is a tenth of the EP cost reported by getObtainingEpCost.
     */
    private final double learnCost = 10000.0;
    /**
     * Reported by modes(), but nextMode and getModeName hard-code 3 as the last mode, so changing
     * this value alone does not change the cycle.
     */
    private final int numModes = 3;


    @Override
    public double getObtainingEpCost(){
        return 100000.0;
    }

    @Override
    public ResourceLocation getSkillIcon(){
        return new ResourceLocation("petalsdereincarnation", "textures/skill/unique/perfect_arms_of_thievery.png");
    }

    public PerfectArmsOfThieverySkill() {
        super(SkillType.UNIQUE);
    }

    @Override
    public int modes(){
        return numModes;
    }



    /**
     * Forward cycles 1→2→3→1 and reverse cycles 1→3→2→1. For example, mode 1 reversed gives 3 and
     * mode 3 forward gives 1.
     */
    @Override
    public int nextMode(LivingEntity livingEntity, TensuraSkillInstance tensuraSkillInstance, boolean reverse){
        if(reverse){
            return tensuraSkillInstance.getMode() == 1 ? 3 : tensuraSkillInstance.getMode() - 1;
        }else{
            // If mode = 3, then it will go back to mode 1. Else, auto add 1...
            return tensuraSkillInstance.getMode() == 3 ? 1 : tensuraSkillInstance.getMode() + 1;
        }
    }

    @Override
    public Component getModeName(int mode){
        // Any mode outside 1–3 falls back to the default component rather than a translation key.
        switch (mode) {
            case 1: return Component.m_237115_("petalsdereincarnation.skill.mode.perfect_arms_of_thievery.talent");
            case 2: return Component.m_237115_("petalsdereincarnation.skill.mode.perfect_arms_of_thievery.wealth");
            case 3: return Component.m_237115_("petalsdereincarnation.skill.mode.perfect_arms_of_thievery.blocks");
            default: return Component.m_237119_();
        }
    }

    @Override
    public double magiculeCost(LivingEntity livingEntity, ManasSkillInstance instance){
        // Each press is priced per mode: talent 1500, wealth 400, blocks 200. An unknown mode
        // costs 0.
        return switch (instance.getMode()) {
            case 1 -> 1500.0;
            case 2 -> 400.0;
            case 3 -> 200.0;
            default -> 0.0;
        };
    }

    @Override
    public double learningCost(){
        return learnCost;
    }

    @Override
    public void onPressed(ManasSkillInstance manasSkillInstance, LivingEntity entity) {

        // Check if enough magicule...
        if(SkillHelper.outOfMagicule(entity, manasSkillInstance)){
            return;
        }

        // A mode outside 1–3 matches no case, so the press does nothing after the magicule check.
        switch (manasSkillInstance.getMode()) {
            case 1 -> stealTalent(manasSkillInstance, entity);
            case 2 -> stealWealth(manasSkillInstance, entity);
            case 3 -> stealBlocks(manasSkillInstance, entity);
        }
    }

    /**
     * Mode 1 aims at an entity up to 5 blocks away and rolls against a success chance. On success
     * it hands off to stealRandomSkill, and mastery and the cooldown are applied even if no skill
     * turned out to be stealable.
     */
    private void stealTalent(ManasSkillInstance instance, LivingEntity entity) {
        LivingEntity target = SkillHelper.getTargetingEntity(entity, 5, false);

        // A missing or dead target aborts before the swing, so no animation or sound plays.
        if (target == null || !target.m_6084_()) return;
        if (target instanceof Player player && player.m_150110_().f_35934_) return; // Can't steal from creative player...

        TensuraEPCapability.getEP(entity);
        TensuraEPCapability.getEP(target);

        // The swing happens before the roll, so both a success and a failure show the animation.
        entity.m_21011_(InteractionHand.MAIN_HAND, true);

        // The cast requires a server-side level.
        ServerLevel level = (ServerLevel) entity.m_9236_();
        int chance = instance.isMastered(entity) ? 65 : 40;

        // nextInt(100) yields 0–99, so a chance of 40 succeeds on the 40 values 0–39, and mastery
        // raises this to 65 of 100.
        if (entity.m_217043_().m_188503_(100) < chance) {
            stealRandomSkill(instance, entity, target);
            addMasteryPoint(instance, entity);
            // The cooldown is set only on a successful roll, so a failed roll can be retried right
            // away.
            instance.setCoolDown(60);
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0F, 1.0F);
        } else {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("tensura.ability.activation_failed")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            }
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    /**
     * Mode 2 reaches twice as far as mode 1 and works only on player targets. A non-player target
     * gives the caster the same "no items" message as an empty inventory.
     */
    private void stealWealth(ManasSkillInstance instance, LivingEntity entity) {
        LivingEntity target = SkillHelper.getTargetingEntity(entity, 10, false);
        if (target == null || !target.m_6084_()) return;

        if (target instanceof Player targetPlayer) {
            entity.m_21011_(InteractionHand.MAIN_HAND, true);
            // Only non-empty stacks from this inventory list are candidates, so an empty list ends
            // the attempt with a message.
            List<ItemStack> stealableItems = targetPlayer.m_150109_().f_35974_.stream()
                    .filter(stack -> !stack.m_41619_())
                    .toList();

            if (stealableItems.isEmpty()) {
                if (entity instanceof Player player) {
                    player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_arms_of_thievery.no_items")
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                }
                return;
            }

            // The odds are 70 of 100, or 90 once mastered.
            int chance = instance.isMastered(entity) ? 90 : 70;
            if (entity.m_217043_().m_188503_(100) < chance) {
                // The pick is a copy, so it serves as an unchanged template for matching and for
                // the message text after the real stack shrinks.
                ItemStack stolenItem = stealableItems.get(entity.m_217043_().m_188503_(stealableItems.size())).m_41777_();
                // The loop finds the first slot holding the same item with the same tags, not
                // necessarily the slot that was picked. For example, with identical stacks in
                // slots 3 and 8 and slot 8 picked, the item comes out of slot 3.
                for (int i = 0; i < targetPlayer.m_150109_().f_35974_.size(); i++) {
                    ItemStack stack = targetPlayer.m_150109_().f_35974_.get(i);
                    if (ItemStack.m_150942_(stack, stolenItem)) {
                        // Splitting off 1 removes exactly one item from that slot and returns it
                        // as its own stack.
                        ItemStack taken = stack.m_41620_(1);
                        if (entity instanceof Player player) {
                            // If the caster's inventory cannot take the item, it is dropped at the
                            // player instead of being lost.
                            if (!player.m_150109_().m_36054_(taken)) {
                                player.m_36176_(taken, false);
                            }
                            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_arms_of_thievery.stole_item")
                                    .m_7220_(stolenItem.m_41611_())
                                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
                        } else {
                            // A non-player caster has no inventory here, so the item is spawned as
                            // a world item at its position.
                            entity.m_9236_().m_7967_(new ItemEntity(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), taken));
                        }
                        targetPlayer.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_arms_of_thievery.item_stolen")
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                        addMasteryPoint(instance, entity);
                        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                                SoundEvents.f_12019_, SoundSource.PLAYERS, 1.0F, 0.8F);
                        // The break limits each press to one item, even when several slots match.
                        break;
                    }
                }
            } else {
                if (entity instanceof Player player) {
                    player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_arms_of_thievery.steal_failed")
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
                }
                entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                        SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        } else if (entity instanceof Player player) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_arms_of_thievery.no_items")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
        }
    }

    /**
     * Mode 3 needs a player caster for its ray pick and inventory, and other entities return
     * silently. The pick reaches 5 blocks and ignores fluids.
     */
    private void stealBlocks(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;

        HitResult result = player.m_19907_(5, 0.0F, false);
        if (result.m_6662_() != HitResult.Type.BLOCK) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_arms_of_thievery.no_block")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            return;
        }

        BlockHitResult blockResult = (BlockHitResult) result;
        BlockPos pos = blockResult.m_82425_();
        BlockState state = player.m_9236_().m_8055_(pos);
        Block block = state.m_60734_();

        // Air and two specific blocks are refused before any swing or change to the world.
        if (state.m_60795_() || block == Blocks.f_50752_ || block == Blocks.f_50258_) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_arms_of_thievery.invalid_block")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            return;
        }

        entity.m_21011_(InteractionHand.MAIN_HAND, true);

        // A block with no item form yields an empty stack. It is checked before the block is
        // removed, so nothing is destroyed without a reward.
        ItemStack blockItem = new ItemStack(block.m_5456_());
        if (blockItem.m_41619_()) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_arms_of_thievery.uncollectable")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            return;
        }

        // The block is removed without drops, so the single item below is the only thing the
        // player receives.
        player.m_9236_().m_46961_(pos, false);

        if (!player.m_150109_().m_36054_(blockItem)) {
            player.m_36176_(blockItem, false);
        }

        player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_arms_of_thievery.stole_block")
                .m_7220_(block.m_49954_())
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
        addMasteryPoint(instance, entity);

        player.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_12019_, SoundSource.PLAYERS, 1.0F, 0.7F);
    }

    /**
     * The target's own random source chooses which stealable skill is taken.
     */
    private void stealRandomSkill(ManasSkillInstance instance, LivingEntity entity, LivingEntity target) {
        Level level = entity.m_9236_();
        SkillStorage yourSkills = SkillAPI.getSkillsFrom(entity);
        SkillStorage targetSkills = SkillAPI.getSkillsFrom(target);
        List<ManasSkillInstance> stealableSkills = targetSkills.getLearnedSkills().stream()
                .filter(this::canSteal)
                .toList();

        if (stealableSkills.isEmpty()) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_arms_of_thievery.no_skills")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            }
            return;
        }

        ManasSkill selectedSkill = stealableSkills.get(target.m_217043_().m_188503_(stealableSkills.size())).getSkill();
        boolean skillSteal = TensuraGameRules.canStealSkill(level);

        // A caster who lacks the skill learns it. A caster who already has it instead has its
        // mastery raised, as in the else branch.
        if (yourSkills.getSkill(selectedSkill).isEmpty()) {
            SkillPlunderEvent event = new SkillPlunderEvent(entity, target, skillSteal, selectedSkill);
            // post returns true when a listener cancels the event. Listeners may also replace the
            // skill, so the code learns and removes event.getSkill() from here on.
            if (!MinecraftForge.EVENT_BUS.post(event)) {
                boolean learned = learnSkillHalfMastery(instance, entity, new TensuraSkillInstance(event.getSkill()));
                if (learned) {
                    if (entity instanceof Player player) {
                        player.m_5661_(Component.m_237110_("tensura.skill.acquire", event.getSkill().getName())
                                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                    }
                }
                // The target loses the skill only if the caster actually learned it and the game
                // rule permits theft. Otherwise the caster gets a copy.
                if (learned && skillSteal) {
                    SkillAPI.getSkillsFrom(target).forgetSkill(event.getSkill());
                    SkillAPI.getSkillsFrom(target).syncChanges();
                }
            }
        } else {
            Optional<ManasSkillInstance> instanceOptional = yourSkills.getSkill(selectedSkill);
            if (instanceOptional.isPresent() && instanceOptional.get() instanceof TensuraSkillInstance skillInstance) {
                SkillPlunderEvent event = new SkillPlunderEvent(entity, target, skillSteal, selectedSkill);
                if (!MinecraftForge.EVENT_BUS.post(event)) {
                    // This raises mastery to at least 50 without lowering it: 20 becomes 50, while
                    // 80 stays 80.
                    skillInstance.setMastery(Math.max(50, skillInstance.getMastery()));
                    if (skillSteal) {
                        SkillAPI.getSkillsFrom(target).forgetSkill(event.getSkill());
                        SkillAPI.getSkillsFrom(target).syncChanges();
                    }
                }
            }
        }
    }

    /**
     * Returns whether the entity ends up with the skill at mastery 50. The removal time is copied
     * from the instance of this skill, so the stolen skill expires on the same schedule.
     */
    private static boolean learnSkillHalfMastery(ManasSkillInstance usurper, LivingEntity entity, ManasSkillInstance skill) {
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        Optional<ManasSkillInstance> instanceOptional = storage.getSkill(skill.getSkill());
        if (instanceOptional.isEmpty()) {
            skill.setMastery(50);
            skill.setRemoveTime(usurper.getRemoveTime());
            return storage.learnSkill(skill);
        } else {
            ManasSkillInstance instance = instanceOptional.get();
            // An existing skill that is permanent with non-negative mastery is left untouched.
            // Only a temporary copy, or one with negative mastery, gets upgraded.
            if (instance.getMastery() >= 0 && !instance.isTemporarySkill()) {
                return false;
            } else {
                // The change is made on a clone, so a cancelled UnlockSkillEvent leaves the stored
                // instance unchanged.
                ManasSkillInstance clone = instance.clone();
                clone.setRemoveTime(usurper.getRemoveTime());
                clone.setMastery(50);
                UnlockSkillEvent event = new UnlockSkillEvent(clone, entity);
                if (MinecraftForge.EVENT_BUS.post(event)) {
                    return false;
                } else {
                    // The result is copied back through NBT so that any listener edits to the
                    // event's instance are kept. The instance is then marked dirty and synced.
                    instance.deserialize(event.getSkillInstance().toNBT());
                    instance.markDirty();
                    storage.syncChanges();
                    return true;
                }
            }
        }
    }

    private boolean canSteal(ManasSkillInstance instance) {
        // Temporary skills and those with negative mastery are never stealable.
        if (instance.isTemporarySkill() || instance.getMastery() < 0) return false;
        ManasSkill skill = instance.getSkill();
        if (skill instanceof Skill s) {
            // Only skills of type COMMON, EXTRA or UNIQUE qualify. Any other type, or a ManasSkill
            // that is not a Skill, returns false.
            return s.getType().equals(SkillType.COMMON) || s.getType().equals(SkillType.EXTRA) || s.getType().equals(SkillType.UNIQUE);
        }
        return false;
    }
}
