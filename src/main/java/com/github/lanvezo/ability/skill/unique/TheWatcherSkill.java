package com.github.lanvezo.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.lanvezo.registry.item.ReincarnationToolItems;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The Watcher Skill
 * Two-mode skill:
 * - Mode 1: To Hide - Toggle-based invisibility, cheaper when mastered
 * - Mode 2: Insecticide - Creation of an insecticide item
 */
public class TheWatcherSkill extends Skill {

    // Learning cost - how much EP it costs to learn this skill
    private final double learnCost = 1000.0;

    // Number of modes in this skill
    private final int numModes = 2;

    // Invisibility mode constants
    private static final double INVISIBILITY_ACTIVATION_COST = 100.0; // Initial activation cost
    private static final double INVISIBILITY_DRAIN_PER_TICK = 1.5; // Additional drain per tick after activation

    // Insecticide mode constants
    private static final double ITEM_CREATION_MP_COST = 50.0;
    private static final double ITEM_CREATION_AP_COST = 100.0;
    /**
     * This returns its own literal rather than learnCost, so changing one of the two 1000 values
     * does not change the other.
     */
    public double getObtainingEpCost() { return 1000.0; }

    // Tag key tracking if this holder's invisibility toggle is active
    private static final String INVISIBILITY_ACTIVE = "invisibilityActive";
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/unique/the_watcher.png");
    }
    /**
     * Constructor registers this skill as a UNIQUE type skill
     */
    public TheWatcherSkill() {
        super(SkillType.UNIQUE);
    }

    /**
     * Returns the number of modes this skill has
     * @return Number of modes (2 modes: To Hide + Insecticide)
     */
    @Override
    public int modes() {
        // This count must match the cases handled in nextMode, getModeName and onPressed.
        return numModes;
    }

    /**
     * Handles switching between modes
     * @param entity The entity using the skill
     * @param instance The skill instance containing current mode info
     * @param reverse Whether to cycle the modes backwards
     * @return The new mode number
     */
    @Override
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        // The wrap-around is hard-coded to modes 1 and 2. Mode 1 reversed gives 2, and mode 2
        // forward gives 1. Adding a mode means changing these bounds as well as numModes and
        // getModeName.
        if (reverse) {
            // Reverse: go to previous mode
            return instance.getMode() == 1 ? 2 : instance.getMode() - 1;
        } else {
            // Forward: go to next mode
            return instance.getMode() == 2 ? 1 : instance.getMode() + 1;
        }
    }

    /**
     * Returns the display name for the current mode
     * @param curMode The current mode number
     * @return Translatable component with the mode name
     */
    @Override
    public Component getModeName(int curMode) {
        Component component;
        switch (curMode) {
            case 1:
                component = Component.m_237115_("petalsdereincarnation.skill.mode.the_watcher.to_hide");
                break;
            case 2:
                component = Component.m_237115_("petalsdereincarnation.skill.mode.the_watcher.the_dose");
                break;
            default:
                // Any mode other than 1 or 2 gets an empty name.
                component = Component.m_237119_();
                break;
        }
        return component;
    }

    /**
     * Calculates the mana cost to activate the skill in current mode
     * Only mode 1 (invisibility toggle) has activation cost
     * @param entity The player using the skill
     * @param instance The skill instance containing mastery info
     * @return The mana cost
     */
    @Override
    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        if (instance.getMode() == 1) {
            // Mode 1 (To Hide): High activation cost for toggle
            boolean isMastered = instance.isMastered(entity);
            double baseCost = INVISIBILITY_ACTIVATION_COST;
            if (isMastered) {
                // Activation costs 100 magicules, or 50 once mastered.
                baseCost *= 0.5; // 50% reduction when mastered
            }
            return baseCost;
        }
        // Mode 2 reports no activation cost. Its magicule and aura costs are checked and drained
        // by hand in onPressed.
        return 0.0; // Mode 2 has no activation cost
    }

    /**
     * Returns the cost to learn this skill
     * @return EP cost to learn the skill
     */
    @Override
    public double learningCost() {
        return learnCost;
    }

    /**
     * Determines if the skill should tick (called every game tick while active)
     * Only ticks in mode 1 (invisibility) when it's toggled on
     * @param instance The skill instance
     * @param entity The player using the skill
     * @return true if the skill should tick
     */
    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Only tick when in invisibility mode and toggle is active
        return instance.getMode() == 1 && instance.getOrCreateTag().m_128471_(INVISIBILITY_ACTIVE);
    }

    /**
     * Called every game tick
     * Used for draining mana while invisibility is active (mode 1)
     * Automatically deactivates if insufficient mana
     * @param instance The skill instance
     * @param entity The player using the skill
     */
    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // The flag is checked again here although canTick already requires it, so a tick that
        // arrives after a toggle-off does nothing.
        if (instance.getOrCreateTag().m_128471_(INVISIBILITY_ACTIVE)) {
            double currentMP = SkillHelper.getMP(entity, false);

            // Check if mastered for reduced drain
            boolean isMastered = instance.isMastered(entity);
            // Mastery halves the per-tick upkeep from 1.5 to 0.75. At 20 ticks per second that is
            // 30 versus 15 magicules each second while hidden.
            double drainPerTick = isMastered ? INVISIBILITY_DRAIN_PER_TICK * 0.5 : INVISIBILITY_DRAIN_PER_TICK;

            // If not enough magicules to maintain invisibility, turn it off
            if (currentMP < drainPerTick) {
                // Clearing the flag also makes canTick return false, so upkeep stops on the next
                // tick without any further call.
                instance.getOrCreateTag().m_128379_(INVISIBILITY_ACTIVE, false);
                // Remove invisibility effect
                entity.m_21195_(TensuraMobEffects.PRESENCE_CONCEALMENT.get());
                entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                        SoundEvents.f_11937_, SoundSource.PLAYERS, 0.3F, 0.8F);
                // Only players receive the message. Other entities lose the effect silently.
                if (entity instanceof Player player) {
                    player.m_213846_(Component.m_237113_("§cThe Watcher: Out of magicules!"));
                }
            } else {
                // Continue draining mana and maintain invisibility effect
                SkillHelper.drainMP(entity, entity, drainPerTick, false);
                // Apply invisibility effect for 12 seconds (240 ticks)
                entity.m_7292_(new MobEffectInstance(TensuraMobEffects.PRESENCE_CONCEALMENT.get(), 240, 1, false, false, false));
            }
        }
    }

    /**
     * Called when the player presses the skill key
     * Handles different actions based on current mode:
     * - Mode 1: Toggle invisibility on/off
     * - Mode 2: Create insecticide item
     * @param instance The skill instance
     * @param entity The player using the skill
     */
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // Modes other than 1 and 2 fall through without any effect.
        switch (instance.getMode()) {
            case 1:
                // Mode 1 (To Hide): Toggle invisibility on/off
                if (instance.getOrCreateTag().m_128471_(INVISIBILITY_ACTIVE)) {
                    // Turn off invisibility
                    instance.getOrCreateTag().m_128379_(INVISIBILITY_ACTIVE, false);
                    entity.m_21195_(TensuraMobEffects.PRESENCE_CONCEALMENT.get());
                    entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                            SoundEvents.f_11937_, SoundSource.PLAYERS, 0.5F, 1.2F);
                } else {
                    // Check if we have enough mana to activate
                    if (SkillHelper.outOfMagicule(entity, instance)) {
                        // This returns before the flag is set or a mastery point is added, so a
                        // failed activation leaves no trace.
                        return; // Not enough mana, cancel activation
                    }
                    // Turn on invisibility
                    instance.getOrCreateTag().m_128379_(INVISIBILITY_ACTIVE, true);
                    // Apply invisibility effect for 12 seconds
                    entity.m_7292_(new MobEffectInstance(TensuraMobEffects.PRESENCE_CONCEALMENT.get(), 240, 1, false, false, false));
                    // Activation uses a different sound and pitch from turning the effect off, so
                    // the two can be told apart.
                    entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                            SoundEvents.f_11893_, SoundSource.PLAYERS, 0.3F, 1.5F);
                }
                // A mastery point is added on every successful toggle, whether turning
                // invisibility on or off.
                this.addMasteryPoint(instance, entity);
                break;
            case 2:
                // Mode 2 (Insecticide): Create insecticide item
                // Check if either hand is empty
                if (entity.m_21205_().m_41619_() || entity.m_21206_().m_41619_()) {
                    // Calculate magicule and aura costs based on mastery level
                    boolean isMastered = instance.isMastered(entity);
                    // Creation costs 50 magicules and 100 aura, halved to 25 and 50 when mastered.
                    double mpCost = isMastered ? ITEM_CREATION_MP_COST * 0.5 : ITEM_CREATION_MP_COST;
                    double apCost = isMastered ? ITEM_CREATION_AP_COST * 0.5 : ITEM_CREATION_AP_COST;

                    // Check if we have enough magicule and aura
                    double currentMP = SkillHelper.getMP(entity, false);
                    double currentAP = SkillHelper.getAP(entity, false);

                    // Both the magicule and aura checks run before anything is drained. A
                    // shortfall in aura therefore costs no magicules.
                    if (currentMP < mpCost) {
                        if (entity instanceof Player player) {
                            player.m_213846_(Component.m_237113_("§cThe Watcher: Not enough magicules!"));
                        }
                        return;
                    }

                    if (currentAP < apCost) {
                        if (entity instanceof Player player) {
                            player.m_213846_(Component.m_237113_("§cThe Watcher: Not enough aura!"));
                        }
                        return;
                    }

                    // Drain the magicules and aura
                    SkillHelper.drainMP(entity, entity, mpCost, false);
                    // Costs are taken only after both checks pass. When both hands are empty, the
                    // main-hand branch below wins and the off hand stays empty.
                    SkillHelper.drainAP(entity, entity, apCost);
                    // Create insecticide item in empty hand
                    if (entity.m_21205_().m_41619_()) {
                        // Main hand is empty
                        spawnInsecticide(instance, entity, InteractionHand.MAIN_HAND);
                    } else if (entity.m_21206_().m_41619_()) {
                        // Off hand is empty
                        spawnInsecticide(instance, entity, InteractionHand.OFF_HAND);
                    }
                    // Mastery is gained only after an item has actually been created. Full hands
                    // or a failed cost check give nothing.
                    this.addMasteryPoint(instance, entity);
                } else {
                    // With both hands occupied, nothing is checked or drained.
                    if (entity instanceof Player player) {
                        player.m_213846_(Component.m_237113_("§cThe Watcher: Both hands are full!"));
                    }
                }
                break;
        }
    }

    /**
     * Spawns an insecticide item in the entity's specified hand
     * Creates the item and handles item replacement logic
     * @param instance The skill instance
     * @param entity The entity to give the item to
     * @param hand The hand to place the item in
     */
    private void spawnInsecticide(ManasSkillInstance instance, LivingEntity entity, InteractionHand hand) {
        // Each press builds a fresh stack of one.
        ItemStack insecticideStack = new ItemStack(ReincarnationToolItems.INSECTICIDE.get());

        // Replace the item in the specified hand
        if (entity instanceof Player player) {
            // The stack is placed only in a hand already found empty, so no held item is replaced.
            player.m_21008_(hand, insecticideStack);
        } else {
            entity.m_21008_(hand, insecticideStack);
        }

        entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11679_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
