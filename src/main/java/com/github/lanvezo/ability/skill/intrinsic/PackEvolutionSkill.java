package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * Pack Evolution Skill
 */
public class PackEvolutionSkill extends Skill {

    private static final UUID PACK_ARMOR_UUID = UUID.fromString("a1b2c3d4-e5f6-7890-abcd-ef1234567890");
    private static final UUID PACK_DAMAGE_UUID = UUID.fromString("b2c3d4e5-f6a7-8901-bcde-f12345678901");

    private static final double PACK_RADIUS = 15.0; // Aura radius
    private static final int TICK_INTERVAL = 20;
    private static final double ARMOR_BONUS = 4.0; // Armor points
    private static final double DAMAGE_BONUS = 2.0; // Attack damage points

    public PackEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/pack.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.pack");
    }

    @Override
    public double getObtainingEpCost() {
        return 0;
    }

    @Override
    public double learningCost() {
        return 0;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity livingEntity) {
        return livingEntity instanceof Player;
    }

    /**
     * Get all nearby subordinates of the player within PACK_RADIUS
     */
    public static List<LivingEntity> getNearbyAllies(Player player) {
        AABB searchBox = new AABB(
                player.m_20185_() - PACK_RADIUS, player.m_20186_() - PACK_RADIUS, player.m_20189_() - PACK_RADIUS,
                player.m_20185_() + PACK_RADIUS, player.m_20186_() + PACK_RADIUS, player.m_20189_() + PACK_RADIUS
        );

        // Find all living entities in range that are owned by the player
        return player.f_19853_.m_6443_(LivingEntity.class, searchBox, entity -> {
            // Don't include the player themselves
            if (entity == player) return false;

            // Check if this entity is tamed/owned by the player
            return isSubordinate(entity, player);
        });
    }

    /**
     * Check if an entity is a subordinate of the player
     * Works with vanilla tamed/ownable entities, a getSubordinateOwner() method or NBT owner data
     */
    public static boolean isSubordinate(LivingEntity entity, Player owner) {
        // Check vanilla tameable entities (e.g. Wolf)
        if (entity instanceof TamableAnimal tamable) {
            return tamable.m_21824_() && tamable.m_21826_() == owner;
        }

        // Check vanilla ownable entities
        if (entity instanceof OwnableEntity ownable) {
            return ownable.m_21826_() == owner;
        }

        try {
            CompoundTag tag = entity.getPersistentData();

            Class<?> entityClass = entity.getClass();

            try {
                // Try to call getSubordinateOwner() if it exists
                Method method = entityClass.getMethod("getSubordinateOwner");
                Object result = method.invoke(entity);
                if (result instanceof LivingEntity subordinateOwner) {
                    return subordinateOwner.equals(owner);
                }
            } catch (NoSuchMethodException e) {
                // Method doesn't exist on this entity
            }

            // Alternative: Check NBT for subordinate data
            if (tag.m_128441_("SubordinateOwner")) {
                UUID ownerUUID = tag.m_128342_("SubordinateOwner");
                return owner.m_20148_().equals(ownerUUID);
            }

        } catch (Exception e) {
            // If reflection fails, entity is not a subordinate
        }

        return false;
    }

    /**
     * Apply pack buff bonuses to an entity
     */
    public static void applyPackBuff(LivingEntity entity) {
        // Apply armor bonus
        AttributeInstance armorAttribute = entity.m_21051_(Attributes.f_22284_);
        if (armorAttribute != null) {
            if (armorAttribute.m_22111_(PACK_ARMOR_UUID) != null) {
                armorAttribute.m_22120_(PACK_ARMOR_UUID);
            }
            AttributeModifier armorModifier = new AttributeModifier(
                    PACK_ARMOR_UUID,
                    "Pack Evolution Armor Bonus",
                    ARMOR_BONUS,
                    AttributeModifier.Operation.ADDITION
            );
            armorAttribute.m_22118_(armorModifier);
        }

        // Apply damage bonus
        AttributeInstance damageAttribute = entity.m_21051_(Attributes.f_22281_);
        if (damageAttribute != null) {
            if (damageAttribute.m_22111_(PACK_DAMAGE_UUID) != null) {
                damageAttribute.m_22120_(PACK_DAMAGE_UUID);
            }
            AttributeModifier damageModifier = new AttributeModifier(
                    PACK_DAMAGE_UUID,
                    "Pack Evolution Damage Bonus",
                    DAMAGE_BONUS,
                    AttributeModifier.Operation.ADDITION
            );
            damageAttribute.m_22118_(damageModifier);
        }

        // Visual feedback - happy particles
        if (entity.f_19853_.f_46441_.m_188501_() < 0.1f) { // 10% chance per call
            entity.f_19853_.m_7106_(
                    ParticleTypes.f_123750_,
                    entity.m_20185_() + (entity.f_19853_.f_46441_.m_188500_() - 0.5) * 0.5,
                    entity.m_20186_() + entity.m_20206_() + 0.5,
                    entity.m_20189_() + (entity.f_19853_.f_46441_.m_188500_() - 0.5) * 0.5,
                    0.0, 0.1, 0.0
            );
        }
    }

    /**
     * Remove pack buff bonuses from an entity
     */
    public static void removePackBuff(LivingEntity entity) {
        // Remove armor bonus
        AttributeInstance armorAttribute = entity.m_21051_(Attributes.f_22284_);
        if (armorAttribute != null && armorAttribute.m_22111_(PACK_ARMOR_UUID) != null) {
            armorAttribute.m_22120_(PACK_ARMOR_UUID);
        }

        // Remove damage bonus
        AttributeInstance damageAttribute = entity.m_21051_(Attributes.f_22281_);
        if (damageAttribute != null && damageAttribute.m_22111_(PACK_DAMAGE_UUID) != null) {
            damageAttribute.m_22120_(PACK_DAMAGE_UUID);
        }
    }
}
