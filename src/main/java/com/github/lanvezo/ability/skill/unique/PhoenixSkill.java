/*
 * A unique skill that, when learned, grants a fixed set of resistance skills and then gates them
 * behind magicule levels while it stays toggled. Toggling on switches every learned resistance on
 * if MP is at least 1000, and toggling off switches them all off. While toggled, a counter kept in
 * the instance tag drives a check every fifth tick, and each incoming hit costs 100 MP. Either
 * path shuts the resistances off once MP falls under 1000. Pressing the skill spends MP to place
 * an MG34 item in a hand.
 */
package com.github.lanvezo.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.lanvezo.registry.item.ReincarnationToolItems;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingAttackEvent;

public class PhoenixSkill extends Skill {
    /**
     * Returned by learningCost(); the value 2000 is fixed at construction.
     */
    private final double learnCost = 2000.0;
    /**
     * A single mode, matching nextMode always answering 1 and getModeName ignoring its argument.
     */
    private final int numModes = 1;

    // Constants
    private static final double MG34_CREATION_MP_COST = 1000.0;
    /**
     * Taken from the magicule pool on every hit that passes the checks in onBeingDamaged.
     */
    private static final double MP_DRAIN_ON_HIT = 100.0;
    /**
     * Shared floor used by toggle-on, the tick check and the post-hit check; MP strictly below
     * 1000 counts as too low, so exactly 1000 still qualifies.
     */
    private static final double MIN_MP_THRESHOLD = 1000.0;

    public PhoenixSkill() {
        super(SkillType.UNIQUE);
    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/unique/phoenix.png");
    }

    @Override
    public double getObtainingEpCost() {
        return 20000.0;
    }

    @Override
    public double learningCost() {
        return this.learnCost;
    }

    @Override
    public int modes() {
        return this.numModes;
    }

    @Override
    public int nextMode(LivingEntity entity, com.github.manasmods.tensura.ability.TensuraSkillInstance instance, boolean reverse) {
        // The reverse flag and the entity are ignored, so cycling in either direction lands on the
        // only mode.
        return 1; // Always mode 1
    }

    @Override
    public Component getModeName(int curMode) {
        return Component.m_237115_("petalsdereincarnation.skill.mode.phoenix.mg34");
    }

    @Override
    public void onLearnSkill(ManasSkillInstance instance, LivingEntity living, UnlockSkillEvent event) {
        // Temporary grants skip the resistance handout and the message entirely.
        if (instance.isTemporarySkill()) {
            return;
        }

        // Grant all resistance skills
        grantAllResistances(living);

        // Message to player
        if (living instanceof Player player) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.phoenix.resistances_granted")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
        }
    }

    /**
     * Grant all resistance skills to the entity
     */
    private void grantAllResistances(LivingEntity entity) {
        // Builds 22 fresh instances on every call, each tagged by createResistanceSkill, so
        // repeated learning never reuses an instance.
        TensuraSkillInstance[] resistances = {
                createResistanceSkill(ResistanceSkills.ABNORMAL_CONDITION_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.COLD_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.CORROSION_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.DARKNESS_ATTACK_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.EARTH_ATTACK_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.ELECTRICITY_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.FLAME_ATTACK_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.GRAVITY_ATTACK_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.HEAT_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.HOLY_ATTACK_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.LIGHT_ATTACK_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.MAGIC_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.PAIN_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.PARALYSIS_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.PHYSICAL_ATTACK_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.PIERCE_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.POISON_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.SPATIAL_ATTACK_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.SPIRITUAL_ATTACK_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.THERMAL_FLUCTUATION_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.WATER_ATTACK_RESISTANCE.get()),
                createResistanceSkill(ResistanceSkills.WIND_ATTACK_RESISTANCE.get())
        };

        for (TensuraSkillInstance resistance : resistances) {
            // The acquire message is sent only when learnSkill returns true, so a resistance that
            // is not newly learned produces no message.
            if (SkillUtils.learnSkill(entity, resistance)) {
                if (entity instanceof Player player) {
                    player.m_5661_(Component.m_237110_("tensura.skill.acquire", resistance.getSkill().getName())
                            .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
                }
            }
        }
    }

    private TensuraSkillInstance createResistanceSkill(ManasSkill skill) {
        TensuraSkillInstance instance = new TensuraSkillInstance(skill);
        // Mark as no magicule cost
        CompoundTag tag = instance.getOrCreateTag();
        // Writes a boolean flag into the new instance's tag before it is handed to learnSkill, so
        // the flag travels with the learned instance.
        tag.m_128379_("NoMagiculeCost", true);
        return instance;
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;

        // Check if player has MP to start
        double currentMP = SkillHelper.getMP(entity, false);
        // With MP at 1000 or more the resistances are switched on; below that the branch undoes
        // the toggle itself.
        if (currentMP >= MIN_MP_THRESHOLD) {
            // Enable all resistance skills
            enableAllResistances(entity);
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.phoenix.resistances_enabled")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), true);
        } else {
            // Forces the instance back off so canTick sees it as untoggled and neither ticking nor
            // hit draining starts.
            instance.setToggled(false);
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.phoenix.insufficient_mp_toggle")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
        }
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;

        // Disable all resistance skills
        disableAllResistances(entity);
        player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.phoenix.resistances_disabled")
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)), true);
    }

    private void enableAllResistances(LivingEntity entity) {
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);

        // Find all learned resistance skills and enable them
        for (ManasSkillInstance skillInstance : storage.getLearnedSkills()) {
            if (skillInstance instanceof TensuraSkillInstance tensuraSkill) {
                String className = tensuraSkill.getSkill().getClass().getName();
                // Resistances are recognised by the package of their skill class, so any learned
                // Tensura instance under such a package matches, not only the ones granted here;
                // ones already on are left alone.
                if (className.contains(".skill.resist.") && !tensuraSkill.isToggled()) {
                    tensuraSkill.setToggled(true);
                }
            }
        }

        // Sync changes to client
        storage.syncChanges();
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Ticking runs only while toggled, so the tick counter advances only during toggled time.
        return instance.isToggled();
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;

        // Check every 5 ticks
        CompoundTag tag = instance.getOrCreateTag();
        // An absent key reads as 0, so the first tick after the tag is created runs the MP check
        // immediately.
        int tickCount = tag.m_128451_("phoenix_tick_count");

        // Counts 0, 5, 10, … trigger the MP check; for example, a tick with count 7 only
        // increments the counter.
        if (tickCount % 5 == 0) {
            double currentMP = SkillHelper.getMP(entity, false);

            // Debug every second
            if (tickCount % 20 == 0) {
                // Counts divisible by 20 are also divisible by 5, so this print fires on every
                // fourth check.
                System.out.println("[Phoenix DEBUG] Current MP: " + currentMP + " / Threshold: " + MIN_MP_THRESHOLD);
            }

            // If MP drops below threshold, disable resistances
            if (currentMP < MIN_MP_THRESHOLD && hasAnyResistanceToggled(entity)) {
                System.out.println("[Phoenix DEBUG] MP below threshold! Disabling resistances...");
                disableAllResistances(entity);
                player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.phoenix.low_mp_warning")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            }
        }

        // The increment happens whether or not the check ran, so the every-fifth-tick spacing
        // holds.
        tag.m_128405_("phoenix_tick_count", tickCount + 1);
    }

    @Override
    public void onBeingDamaged(ManasSkillInstance instance, LivingAttackEvent event) {
        System.out.println("[Phoenix DEBUG] onBeingDamaged called!");

        // Attacks already cancelled by another handler cost no MP.
        if (event.isCanceled()) {
            System.out.println("[Phoenix DEBUG] Event was cancelled, skipping");
            return;
        }
        if (!instance.isToggled()) return;

        LivingEntity entity = event.getEntity();
        System.out.println("[Phoenix DEBUG] Entity attacked: " + entity.m_7755_().getString());

        if (!(entity instanceof Player player)) {
            System.out.println("[Phoenix DEBUG] Not a player, skipping");
            return;
        }

        // Check if player has enough MP for drain
        if (SkillHelper.outOfMagicule(entity, MP_DRAIN_ON_HIT)) {
            System.out.println("[Phoenix DEBUG] Not enough MP for drain! Disabling resistances...");
            // Not enough MP, disable resistances
            disableAllResistances(entity);
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.phoenix.no_mp")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Get current MP before drain
        double currentMP = SkillHelper.getMP(entity, false);
        System.out.println("[Phoenix DEBUG] Current MP before drain: " + currentMP);

        // Drain MP per hit using TensuraPlayerCapability directly
        System.out.println("[Phoenix DEBUG] Attempting to drain " + MP_DRAIN_ON_HIT + " MP...");

        // The lambda runs only when the capability is present; otherwise the hit costs nothing.
        TensuraPlayerCapability.getFrom(player).ifPresent(cap -> {
            // Worked example: a pool of 1050 becomes 950, which is under 1000, so the check below
            // disables the resistances after this hit.
            double newMagicule = cap.getMagicule() - MP_DRAIN_ON_HIT;
            cap.setMagicule(newMagicule);

            System.out.println("[Phoenix DEBUG] MP after drain: " + newMagicule);

            // Sync to client
            TensuraPlayerCapability.sync(player);

            // Check if MP is now below threshold
            if (newMagicule < MIN_MP_THRESHOLD) {
                System.out.println("[Phoenix DEBUG] MP below threshold after drain! Disabling resistances...");
                disableAllResistances(entity);
                player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.phoenix.low_mp_warning")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            }
        });
    }

    private boolean hasAnyResistanceToggled(LivingEntity entity) {
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);

        // True if any learned resistance skill is toggled on
        for (ManasSkillInstance skillInstance : storage.getLearnedSkills()) {
            if (skillInstance instanceof TensuraSkillInstance tensuraSkill) {
                String className = tensuraSkill.getSkill().getClass().getName();
                // Returns on the first match, so the scan stops as soon as one toggled resistance
                // is found.
                if (className.contains(".skill.resist.") && tensuraSkill.isToggled()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void disableAllResistances(LivingEntity entity) {
        // Get all learned skills
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        // Counts only resistances that were on, so a second call with nothing toggled reports 0.
        int disabledCount = 0;

        // Find all learned resistance skills and disable them
        for (ManasSkillInstance skillInstance : storage.getLearnedSkills()) {
            if (skillInstance instanceof TensuraSkillInstance tensuraSkill) {
                String className = tensuraSkill.getSkill().getClass().getName();
                // Same package test as enableAllResistances, so the two methods act on the same
                // set of skills.
                if (className.contains(".skill.resist.") && tensuraSkill.isToggled()) {
                    tensuraSkill.setToggled(false);
                    disabledCount++;
                }
            }
        }

        System.out.println("[Phoenix DEBUG] Disabled " + disabledCount + " resistance skills");

        // Sync changes to client
        storage.syncChanges();
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // Mode is always 1 (MG34), so no need to check
        handleSpawnMG34(instance, entity);
    }

    /**
     * Order matters: hand check, then MP check, then drain, then placement, so a failed check
     * costs nothing.
     */
    private void handleSpawnMG34(ManasSkillInstance instance, LivingEntity entity) {
        // Check if hands are free
        if (!entity.m_21205_().m_41619_() && !entity.m_21206_().m_41619_()) {
            // Both hands full
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.phoenix.hands_full")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            }
            // Returns only when both hand checks fail; if either hand qualifies, the flow
            // continues.
            return;
        }

        // Check MP (reduced cost if mastered)
        boolean isMastered = instance.isMastered(entity);
        // Mastery halves the cost: 500 instead of 1000.
        double mpCost = isMastered ? 500.0 : MG34_CREATION_MP_COST;
        double currentMP = SkillHelper.getMP(entity, false);

        // Compares against the cost itself, not MIN_MP_THRESHOLD, so with 600 MP a mastered skill
        // still succeeds while an unmastered one is refused.
        if (currentMP < mpCost) {
            // Not enough MP
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.phoenix.no_mp_weapon")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            }
            return;
        }

        // Drain MP
        SkillHelper.drainMP(entity, entity, mpCost, false);

        // Place MG34 in free hand
        if (entity.m_21205_().m_41619_()) {
            spawnMG34(instance, entity, InteractionHand.MAIN_HAND);
        } else if (entity.m_21206_().m_41619_()) {
            spawnMG34(instance, entity, InteractionHand.OFF_HAND);
        }

        // Add mastery point
        addMasteryPoint(instance, entity);
    }

    /**
     * Creates a new single stack on every call and sets it into the given hand, replacing whatever
     * that slot held.
     */
    private void spawnMG34(ManasSkillInstance instance, LivingEntity entity, InteractionHand hand) {
        // Create MG34 item
        ItemStack mg34 = new ItemStack(ReincarnationToolItems.MG34.get());

        // Place in the given hand
        if (entity instanceof Player player) {
            // Both branches make the same call; the player cast does not change which hand or
            // stack is used.
            player.m_21008_(hand, mg34);
        } else {
            entity.m_21008_(hand, mg34);
        }

        // Play spawn sound
        entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_11679_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
