/*
 * Implements a unique skill with three modes that steal, by chance, when pressed: a skill from a
 * nearby entity, an item from a player's inventory, or a block from the world. onPressed checks
 * magicule through SkillHelper.outOfMagicule, then dispatches on the current mode to one of three
 * private routines. Each routine rolls 0 to 99 against a success chance that rises once the skill
 * is mastered. On success it calls addMasteryPoint and plays a sound; on failure it plays another
 * sound and messages a player user. Skill theft goes through stealRandomSkill, which filters the
 * target's skills with canSteal, posts a SkillPlunderEvent that listeners can cancel or redirect,
 * and grants the skill through learnSkillHalfMastery at mastery 50.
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

/**
 * ArmsOfThieverySkill - A unique skill that allows stealing various things from targets
 * - Mode 1: Steal talent/skills from target
 * - Mode 2: Steal items/wealth from target
 * - Mode 3: Steal blocks from world
 */
public class ArmsOfThieverySkill extends Skill {
    /**
     * Returned unchanged by learningCost below.
     */
    private final double learnCost = 5000.0;

    public double getObtainingEpCost() {
        return 20000.0;
    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/unique/arms_of_thievery.png");
    }

    /**
     * Count of modes used by nextMode's wrap-around, so modes are numbered 1 to 3 rather than from
     * 0.
     */
    private final int numModes = 3;

    public ArmsOfThieverySkill() {
        super(SkillType.UNIQUE);
    }

    @Override
    public int modes() {
        return numModes;
    }

    @Override
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        // Cycles with wrap-around. With three modes, reverse from 1 gives 3 and forward from 3
        // gives 1; otherwise the mode steps by one.
        if (reverse) {
            return instance.getMode() == 1 ? numModes : instance.getMode() - 1;
        } else {
            return instance.getMode() == numModes ? 1 : instance.getMode() + 1;
        }
    }

    @Override
    public Component getModeName(int curMode) {
        // Any mode outside 1 to 3 yields an empty component rather than throwing.
        return switch (curMode) {
            case 1 -> Component.m_237115_("petalsdereincarnation.skill.mode.arms_of_thievery.talent");
            case 2 -> Component.m_237115_("petalsdereincarnation.skill.mode.arms_of_thievery.wealth");
            case 3 -> Component.m_237115_("petalsdereincarnation.skill.mode.arms_of_thievery.blocks");
            default -> Component.m_237119_();
        };
    }

    @Override
    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        // Cost depends only on the current mode and is highest for skill theft; an unknown mode
        // costs nothing.
        return switch (instance.getMode()) {
            case 1 -> 1000.0; // Talent steal
            case 2 -> 500.0;  // Wealth steal
            case 3 -> 300.0;  // Block steal
            default -> 0;
        };
    }

    @Override
    public double learningCost() {
        return learnCost;
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // The magicule check comes before the dispatch, so no mode runs when it reports the entity
        // is short. A mode value outside 1 to 3 then does nothing.
        if (SkillHelper.outOfMagicule(entity, instance)) return;

        switch (instance.getMode()) {
            case 1 -> stealTalent(instance, entity);
            case 2 -> stealWealth(instance, entity);
            case 3 -> stealBlocks(instance, entity);
        }
    }

    /**
     * Mode 1: Steal talent (skill plunder)
     */
    private void stealTalent(ManasSkillInstance instance, LivingEntity entity) {
        // Skill theft reaches only 5 blocks, half the range of item theft. A null target, or one
        // failing m_6084_, ends the press silently.
        LivingEntity target = SkillHelper.getTargetingEntity(entity, 5, false);
        if (target == null || !target.m_6084_()) return;

        // Player targets whose f_35934_ ability flag is set are skipped with no feedback.
        if (target instanceof Player player && player.m_150110_().f_35934_) return;

        TensuraEPCapability.getEP(entity);
        TensuraEPCapability.getEP(target);

        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        // The cast requires this to run with a ServerLevel; any other level type would throw
        // ClassCastException here.
        ServerLevel level = (ServerLevel) entity.m_9236_();
        
        // nextInt(100) yields 0 to 99, so "< 25" succeeds on 25 of 100 values (25%), and mastery
        // doubles this to 50%.
        int chance = instance.isMastered(entity) ? 50 : 25;

        if (entity.m_217043_().m_188503_(100) < chance) {
            // Success - steal a random skill
            stealRandomSkill(instance, entity, target);
            // The mastery point and the 60-tick cooldown apply even when stealRandomSkill finds
            // nothing stealable or the plunder event is cancelled, since it returns no result.
            addMasteryPoint(instance, entity);
            instance.setCoolDown(60);

            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0f, 1.0f);
        } else {
            // Failure
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("tensura.ability.activation_failed")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            }
            level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0f, 1.0f);
        }
    }

    /**
     * Mode 2: Steal wealth/items from target
     */
    private void stealWealth(ManasSkillInstance instance, LivingEntity entity) {
        // Item theft has range 10 and works only on Player targets. Other entities get the same
        // message as a player with an empty inventory.
        LivingEntity target = SkillHelper.getTargetingEntity(entity, 10, false);
        if (target == null || !target.m_6084_()) return;

        if (!(target instanceof Player targetPlayer)) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237113_("§cTarget has no items to steal!"), false);
            }
            return;
        }

        entity.m_21011_(InteractionHand.MAIN_HAND, true);

        // Get items from target's inventory
        List<ItemStack> stealableItems = targetPlayer.m_150109_().f_35974_.stream()
                .filter(stack -> !stack.m_41619_())
                .toList();

        // Candidates are the non-empty stacks of the target's f_35974_ list only. An empty list
        // ends the press before any roll, with no mastery point or sound.
        if (stealableItems.isEmpty()) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237113_("§cTarget has no items to steal!"), false);
            }
            return;
        }

        // Same roll as mode 1 with higher odds: 50% normally, 75% once mastered.
        int chance = instance.isMastered(entity) ? 75 : 50;

        if (entity.m_217043_().m_188503_(100) < chance) {
            // Steal a random item
            ItemStack stolenItem = stealableItems.get(entity.m_217043_().m_188503_(stealableItems.size())).m_41777_();
            
            // Remove from target
            for (int i = 0; i < targetPlayer.m_150109_().f_35974_.size(); i++) {
                // The chosen stack was copied. This loop finds the first slot matching that copy
                // by m_150942_, which may be an earlier equal stack rather than the chosen slot.
                ItemStack stack = targetPlayer.m_150109_().f_35974_.get(i);
                if (ItemStack.m_150942_(stack, stolenItem)) {
                    // m_41620_(1) takes a count of 1 from the slot, so a slot of 64 is left with
                    // 63 and the stealer gets one item.
                    ItemStack taken = stack.m_41620_(1);
                    
                    // Give to stealer
                    if (entity instanceof Player player) {
                        // If the stealer's inventory refuses the item, it goes to m_36176_
                        // instead, so the taken item is not discarded.
                        if (!player.m_150109_().m_36054_(taken)) {
                            player.m_36176_(taken, false);
                        }
                        // The message names the copied stack, not the single taken item.
                        player.m_5661_(Component.m_237113_("§aStole: ").m_7220_(stolenItem.m_41611_()), false);
                    } else {
                        // NPC drops the item
                        entity.m_9236_().m_7967_(new ItemEntity(
                                entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), taken));
                    }
                    
                    targetPlayer.m_5661_(Component.m_237113_("§cYour item was stolen!"), false);
                    addMasteryPoint(instance, entity);
                    
                    entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                            SoundEvents.f_12019_, SoundSource.PLAYERS, 1.0f, 0.8f);
                    // Returning after the first match limits each success to one unit from one
                    // slot.
                    return;
                }
            }
        } else {
            // Failure - still get a message
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237113_("§cFailed to steal item!"), false);
            }
            entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0f, 1.0f);
        }
    }

    /**
     * Mode 3: Steal blocks from the world
     */
    private void stealBlocks(ManasSkillInstance instance, LivingEntity entity) {
        // Block theft is player-only; a non-player user returns before any message or roll.
        if (!(entity instanceof Player player)) return;

        // Get block player is looking at
        var hitResult = player.m_19907_(5, 0, false);
        // Reach is 5. Any result other than a block hit sends the range message.
        if (hitResult.m_6662_() != HitResult.Type.BLOCK) {
            player.m_5661_(Component.m_237113_("§cNo block in range!"), false);
            return;
        }

        BlockHitResult blockHit = (BlockHitResult) hitResult;
        BlockPos pos = blockHit.m_82425_();
        BlockState state = player.m_9236_().m_8055_(pos);
        Block block = state.m_60734_();

        // Air and a few protected blocks cannot be stolen
        if (state.m_60795_() || block == Blocks.f_50752_ || block == Blocks.f_50258_) {
            // Air and two specific blocks are refused before the roll and before the arm swing.
            player.m_5661_(Component.m_237113_("§cCannot steal this block!"), false);
            return;
        }

        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        // 70% normally, 90% once mastered.
        int chance = instance.isMastered(entity) ? 90 : 70;

        if (entity.m_217043_().m_188503_(100) < chance) {
            // Create item from block and remove from world
            ItemStack blockItem = new ItemStack(block.m_5456_());
            // This check precedes removal, so a block with no item form is never destroyed, though
            // the roll has already succeeded.
            if (blockItem.m_41619_()) {
                player.m_5661_(Component.m_237113_("§cThis block cannot be taken!"), false);
                return;
            }

            // Remove the block
            player.m_9236_().m_46961_(pos, false);
            
            // Give item to player
            if (!player.m_150109_().m_36054_(blockItem)) {
                player.m_36176_(blockItem, false);
            }

            player.m_5661_(Component.m_237113_("§aStole block: ").m_7220_(block.m_49954_()), false);
            // Mastery is added only after the block has been removed and the item given.
            addMasteryPoint(instance, entity);

            player.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    SoundEvents.f_12019_, SoundSource.PLAYERS, 1.0f, 0.7f);
        } else {
            player.m_5661_(Component.m_237113_("§cFailed to steal block!"), false);
            player.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                    SoundEvents.f_12318_, SoundSource.PLAYERS, 1.0f, 1.0f);
        }
    }

    /**
     * Helper method to steal random skill from target
     */
    private void stealRandomSkill(ManasSkillInstance instance, LivingEntity entity, LivingEntity target) {
        // The stealer's storage is read only to choose between learning the skill and raising its
        // mastery.
        Level level = entity.m_9236_();
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        List<ManasSkillInstance> collection = SkillAPI.getSkillsFrom(target).getLearnedSkills().stream()
                .filter(this::canSteal).toList();
        
        if (collection.isEmpty()) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237113_("§cTarget has no skills to steal!"), false);
            }
            return;
        }
        
        // The index is drawn from the target's random source, uniform over the filtered list; with
        // 4 candidates it is one of 0 to 3.
        ManasSkill skill = collection.get(target.m_217043_().m_188503_(collection.size())).getSkill();
        // The game rule decides whether the target loses the skill. When it is false the stealer
        // gains the skill and the target keeps it.
        boolean skillSteal = TensuraGameRules.canStealSkill(level);

        if (storage.getSkill(skill).isEmpty()) {
            SkillPlunderEvent event = new SkillPlunderEvent(entity, target, skillSteal, skill);
            // Forge's post returns true when a listener cancels, so only an uncancelled event
            // proceeds. event.getSkill() is used afterwards, so a listener may replace the
            // plundered skill.
            if (!MinecraftForge.EVENT_BUS.post(event)) {
                boolean learned = learnSkillHalfMastery(instance, entity, new TensuraSkillInstance(event.getSkill()));
                if (learned && entity instanceof Player player) {
                    player.m_5661_(Component.m_237110_("tensura.skill.acquire", event.getSkill().getName())
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                }
                // The target forgets the skill only when learning succeeded, so a refused learn
                // never leaves both sides without it.
                if (learned && skillSteal) {
                    SkillAPI.getSkillsFrom(target).forgetSkill(event.getSkill());
                    SkillAPI.getSkillsFrom(target).syncChanges();
                }
            }
        } else {
            Optional<ManasSkillInstance> optional = storage.getSkill(skill);
            if (optional.isPresent() && optional.get() instanceof TensuraSkillInstance skillInstance) {
                SkillPlunderEvent event = new SkillPlunderEvent(entity, target, skillSteal, skill);
                if (!MinecraftForge.EVENT_BUS.post(event)) {
                    // Mastery becomes at least 50: a current 30 rises to 50, and a current 80
                    // stays 80.
                    skillInstance.setMastery(Math.max(50, skillInstance.getMastery()));
                    // In this branch removal from the target depends only on the game rule and the
                    // event, not on any learn result.
                    if (skillSteal) {
                        SkillAPI.getSkillsFrom(target).forgetSkill(event.getSkill());
                        SkillAPI.getSkillsFrom(target).syncChanges();
                    }
                }
            }
        }
    }

    /**
     * Learns a new instance at mastery 50, or revives an existing entry that is temporary or has
     * negative mastery. An existing permanent entry with mastery of 0 or more returns false. The
     * caller only checks the original skill, but the event may swap it, so the existing-entry
     * branch can still be reached.
     */
    private static boolean learnSkillHalfMastery(ManasSkillInstance usurper, LivingEntity entity, ManasSkillInstance skill) {
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        Optional<ManasSkillInstance> optional = storage.getSkill(skill.getSkill());
        if (optional.isEmpty()) {
            skill.setMastery(50);
            // Copying the remove time from the stealing skill's instance gives the learned skill
            // the same remove time.
            skill.setRemoveTime(usurper.getRemoveTime());
            return storage.learnSkill(skill);
        } else {
            ManasSkillInstance instance = optional.get();
            if (instance.getMastery() >= 0 && !instance.isTemporarySkill()) {
                return false;
            } else {
                // Changes go on a clone, so a cancelled UnlockSkillEvent leaves the stored
                // instance untouched.
                ManasSkillInstance clone = instance.clone();
                clone.setRemoveTime(usurper.getRemoveTime());
                clone.setMastery(50);
                UnlockSkillEvent event = new UnlockSkillEvent(clone, entity);
                if (MinecraftForge.EVENT_BUS.post(event)) {
                    return false;
                } else {
                    // The event's instance, which listeners may have changed, is written into the
                    // stored one through NBT, then marked dirty and synced.
                    instance.deserialize(event.getSkillInstance().toNBT());
                    instance.markDirty();
                    storage.syncChanges();
                    return true;
                }
            }
        }
    }

    /**
     * Only permanent skills with mastery of 0 or more whose type is COMMON or EXTRA qualify. A
     * ManasSkill that is not a Skill never qualifies, and unique skills are excluded by type.
     */
    private boolean canSteal(ManasSkillInstance instance) {
        if (instance.isTemporarySkill()) return false;
        if (instance.getMastery() < 0) return false;
        ManasSkill skill = instance.getSkill();
        if (skill instanceof Skill s) {
            return s.getType().equals(SkillType.COMMON) || s.getType().equals(SkillType.EXTRA);
        } else {
            return false;
        }
    }
}
