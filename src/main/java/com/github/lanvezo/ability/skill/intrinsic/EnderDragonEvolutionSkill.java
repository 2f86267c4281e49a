/*
 * Spawns a breath attack while the skill is held, paid for in magicules. A press stores 0 under a
 * key in the instance tag. Each held call then checks magicule reserves every 20 ticks and grants
 * mastery every 100 ticks. It also spawns a breath entity whose damage depends on mastery and
 * plays a sound. Passive ticking is turned off, so all of its work happens through press and hold.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.entity.magic.breath.BreathEntity;
import com.github.lanvezo.registry.entity.PetalsEntityTypes;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

public class EnderDragonEvolutionSkill extends Skill {

    /**
     * Both magiculeCost and the breath spawn call use this value, so changing it changes both.
     */
    private static final double MAGICULE_COST = 100.0D;

    public EnderDragonEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/ender_dragon.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.ender_dragon");
    }

    @Override
    public double getObtainingEpCost() {
        return 0.0D;
    }

    @Override
    public double learningCost() {
        return 0.0D;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    @Override
    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        return MAGICULE_COST;
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        CompoundTag tag = instance.getOrCreateTag();
        tag.m_128405_("BreathEntity", 0);
        // Flags the instance as changed, so the tag write just made is not left only in memory.
        instance.markDirty();
    }

    @Override
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        // heldTicks 0 also passes this test, so reserves are checked on the very first held call.
        // When they run out, the method returns false before any breath is spawned.
        if (heldTicks % 20 == 0) {
            if (SkillHelper.outOfMagicule(entity, instance)) {
                return false;
            }
        }

        // The heldTicks > 0 test stops a point being granted at tick 0, so points come at ticks
        // 100, 200, 300 and so on.
        if (heldTicks % 100 == 0 && heldTicks > 0) {
            addMasteryPoint(instance, entity);
        }

        // Mastery is re-checked on every held call, so mastering mid-hold raises breath damage
        // from 12 to 20 from the next call on.
        float damage = instance.isMastered(entity) ? 20.0F : 12.0F;
        BreathEntity.spawnBreathEntity(PetalsEntityTypes.SPATIAL_BREATH.get(), entity, instance, damage, magiculeCost(entity, instance));
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11896_, SoundSource.PLAYERS, 1.0F, 1.0F);

        return true;
    }
}
