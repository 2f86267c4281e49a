/*
 * Defines a unique skill that, while toggled, applies thought acceleration, and while ticking
 * keeps two regeneration effects on players. A key press dispatches on the current mode: mode 1
 * makes a grenade and mode 2 makes a rifle. Each creation path checks for a free hand, then checks
 * and drains MP, then puts the item in the hand and adds a mastery point. Mastery halves the MP
 * cost.
 */
package com.github.lanvezo.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.ability.skill.extra.ThoughtAccelerationSkill;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.lanvezo.registry.item.ReincarnationToolItems;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PerfectImmortalSoldierSkill extends Skill {
    /**
     * The same UUID goes to both toggle calls, so switching on and off always refer to one fixed
     * identifier.
     */
    protected static final UUID ACCELERATION = UUID.fromString("753d7401-7c9c-49de-ad16-6b2b6e1e9342");
    private final double learnCost = 3000.0;
    /**
     * Must stay in step with the bounds hard-coded in nextMode and the cases in getModeName, which
     * both assume modes 1 and 2.
     */
    private final int numModes = 2;

    private static final double WEAPON_CREATION_MP_COST = 150.0;
    private static final double GRENADE_CREATION_MP_COST = 100.0;

    public PerfectImmortalSoldierSkill() {
        super(SkillType.UNIQUE);
    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation",
                "textures/skill/unique/perfect_immortal_soldier.png");
    }

    public double getObtainingEpCost() {
        return 25000.0;
    }

    public double learningCost() {
        return learnCost;
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity livingEntity) {
        return true;
    }

    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        ThoughtAccelerationSkill.onToggle(instance, entity, ACCELERATION, true);
    }

    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        ThoughtAccelerationSkill.onToggle(instance, entity, ACCELERATION, false);
    }

    @Override
    public int modes() {
        return this.numModes;
    }

    /**
     * Cycles through the modes and wraps at both ends. Going forward, mode 2 gives 1. Going in
     * reverse, mode 1 gives 2. A stray mode 0 going forward gives 0 + 1 = 1.
     */
    public int nextMode(LivingEntity livingEntity, TensuraSkillInstance instance, boolean reverse) {
        if (reverse) {
            return instance.getMode() == 1 ? 2 : instance.getMode() - 1;
        }
        return instance.getMode() == 2 ? 1 : instance.getMode() + 1;
    }

    @Override
    public Component getModeName(int curMode) {
        MutableComponent name;
        switch (curMode) {
            case 1 -> name = Component.m_237115_("petalsdereincarnation.skill.mode.perfect_immortal_soldier.grenada");
            case 2 -> name = Component.m_237115_("petalsdereincarnation.skill.mode.perfect_immortal_soldier.gun");
            // Any mode outside 1 and 2 gets an empty name instead of failing.
            default -> name = Component.m_237119_();
        }
        return name;
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // Non-player entities get no regeneration from ticking.
        if (!(entity instanceof Player)) return;
        // Re-applied on every tick, so the 240-tick duration is renewed while the skill keeps
        // ticking. Amplifier is 0, and the three false flags make the effect non-ambient, with no
        // particles and no icon.
        entity.m_7292_(new MobEffectInstance(TensuraMobEffects.INSTANT_REGENERATION.get(), 240, 0, false, false, false));
        entity.m_7292_(new MobEffectInstance(TensuraMobEffects.SELF_REGENERATION.get(), 240, 0, false, false, false));
    }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // There is no default branch, so a press in any other mode does nothing and costs no MP.
        switch (instance.getMode()) {
            case 1 -> handleSpawnGrenade(instance, entity);
            case 2 -> handleSpawnRifle(instance, entity);
        }
    }

    private void handleSpawnGrenade(ManasSkillInstance instance, LivingEntity entity) {
        // The hands-full check comes before the MP check, so nothing is drained when both stacks
        // are occupied. Non-players get no message and just return.
        if (!entity.m_21205_().m_41619_() && !entity.m_21206_().m_41619_()) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_immortal_soldier.hands_full").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            }
            return;
        }

        boolean isMastered = instance.isMastered(entity);
        // With mastery the cost is 100 / 2 = 50 MP, and without it 100 MP.
        double mpCost = isMastered ? GRENADE_CREATION_MP_COST / 2 : GRENADE_CREATION_MP_COST;
        double currentMP = SkillHelper.getMP(entity, false);

        // The comparison is strict, so having exactly the cost is enough. For example, 50 MP
        // covers a mastered grenade.
        if (currentMP < mpCost) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_immortal_soldier.no_mp").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            }
            return;
        }

        // MP is drained before the item is placed. At this point at least one of the two stacks is
        // known to be empty, so one of the branches below runs.
        SkillHelper.drainMP(entity, entity, mpCost, false);

        // The first checked stack is paired with MAIN_HAND and wins when both hands are free. The
        // other stack only gets the grenade when the first is occupied.
        if (entity.m_21205_().m_41619_()) {
            spawnJapaneseGrenade(instance, entity, InteractionHand.MAIN_HAND);
        } else if (entity.m_21206_().m_41619_()) {
            spawnJapaneseGrenade(instance, entity, InteractionHand.OFF_HAND);
        }
        addMasteryPoint(instance, entity);
    }

    private void handleSpawnRifle(ManasSkillInstance instance, LivingEntity entity) {
        if (!entity.m_21205_().m_41619_() && !entity.m_21206_().m_41619_()) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_immortal_soldier.hands_full").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            }
            return;
        }

        boolean isMastered = instance.isMastered(entity);
        // With mastery the rifle costs 150 / 2 = 75 MP, and without it 150 MP. The rest follows
        // the same order as the grenade path.
        double mpCost = isMastered ? WEAPON_CREATION_MP_COST / 2 : WEAPON_CREATION_MP_COST;
        double currentMP = SkillHelper.getMP(entity, false);

        if (currentMP < mpCost) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.perfect_immortal_soldier.no_mp").m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            }
            return;
        }

        SkillHelper.drainMP(entity, entity, mpCost, false);

        if (entity.m_21205_().m_41619_()) {
            spawnJapaneseRifle(instance, entity, InteractionHand.MAIN_HAND);
        } else if (entity.m_21206_().m_41619_()) {
            spawnJapaneseRifle(instance, entity, InteractionHand.OFF_HAND);
        }
        // A mastery point is added on every successful creation, after the MP has already been
        // spent.
        addMasteryPoint(instance, entity);
    }

    private void spawnJapaneseRifle(ManasSkillInstance instance, LivingEntity entity, InteractionHand hand) {
        ItemStack japanese_rifle = new ItemStack(ReincarnationToolItems.JAPANESE_RIFLE.get());
        if (entity instanceof Player player) {
            // Both branches make the same call with the same hand and stack. The only difference
            // is whether the entity is viewed as a Player.
            player.m_21008_(hand, japanese_rifle);
        } else {
            entity.m_21008_(hand, japanese_rifle);
        }
        // Emits SoundEvents.f_11679_ in the PLAYERS sound source at the entity's coordinates, with
        // null passed as the first argument.
        entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11679_, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    /**
     * Mirrors spawnJapaneseRifle and differs only in the item created. The instance parameter is
     * not read here.
     */
    private void spawnJapaneseGrenade(ManasSkillInstance instance, LivingEntity entity, InteractionHand hand) {
        ItemStack japanese_grenade = new ItemStack(ReincarnationToolItems.JAPANESE_GRENADE.get());
        if (entity instanceof Player player) {
            player.m_21008_(hand, japanese_grenade);
        } else {
            entity.m_21008_(hand, japanese_grenade);
        }
        entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11679_, SoundSource.PLAYERS, 1.0f, 1.0f);
    }
}
