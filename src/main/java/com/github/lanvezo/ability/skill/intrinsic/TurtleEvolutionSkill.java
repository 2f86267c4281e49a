/*
 * Shell skill driven by press, hold and release. Pressing adds a flat modifier of 20 to the
 * attribute stored in armorAttribute, then plays a sound, a message and particles. Each held call
 * renews three short status effects. Releasing removes that modifier and those effects and
 * announces the exit. Every stage acts only for players and returns early on the client. The fixed
 * UUID is the only state the stages share. canTick is false, so the behaviour sits in the input
 * hooks.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class TurtleEvolutionSkill extends Skill {
    /**
     * This UUID is the only link between the modifier added on press and the one removed on
     * release, because exitShell looks the modifier up by it.
     */
    private static final UUID TURTLE_ARMOR_UUID = UUID.fromString("e5f6a7b8-c9d0-1234-ef56-7890abcdef12");
    /**
     * Flat amount added with ADDITION: an attribute value of 4 becomes 24 while the shell is up.
     */
    private static final double ARMOR_BOOST = 20.0;

    public TurtleEvolutionSkill() {
        super(SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/turtle.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.turtle");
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
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        if (!(entity instanceof Player player)) return;
        // This guard returns on the client, so attribute changes, sound and particles happen once
        // on the server. The ServerLevel cast in enterShell also depends on it.
        if (player.f_19853_.f_46443_) return;

        enterShell(player);
    }

    @Override
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        if (!(entity instanceof Player player)) return false;
        // Returns false for non-players and on the client. On the server it returns true after
        // renewing the effects.
        if (player.f_19853_.f_46443_) return false;

        // Maintain the shell effects while held
        maintainShellEffects(player);

        return true;
    }

    @Override
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        if (!(entity instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return;

        exitShell(player);
    }

    /**
     * Adds the modifier, then spawns 30 particles around the player. Each x and z offset is a
     * random draw minus 0.5, so a draw of 0.8 gives +0.3. Each y offset is a draw times 2, and the
     * small random velocities are scaled by 0.2.
     */
    private void enterShell(Player player) {
        AttributeInstance armorAttribute = player.m_21051_(Attributes.f_22284_);
        if (armorAttribute != null) {
            AttributeModifier armorModifier = new AttributeModifier(
                    TURTLE_ARMOR_UUID,
                    "Turtle Shell Defense",
                    ARMOR_BOOST,
                    AttributeModifier.Operation.ADDITION
            );
            // The modifier is added only when the attribute exists, but the sound, message and
            // particles play either way.
            armorAttribute.m_22118_(armorModifier);
        }

        // Play sound effect - shell retract (deeper pitch)
        player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(),
                player.m_20189_(), SoundEvents.f_12534_, SoundSource.PLAYERS, 1.0F, 0.6F);

        // Show action bar message
        player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.turtle.shell_on"), true);

        // Spawn some particles showing defense
        for (int i = 0; i < 30; i++) {
            ((ServerLevel) player.f_19853_).m_8767_(ParticleTypes.f_123797_,
                    player.m_20185_() + (player.f_19853_.f_46441_.m_188500_() - 0.5) * 1.0,
                    player.m_20186_() + player.f_19853_.f_46441_.m_188500_() * 2.0,
                    player.m_20189_() + (player.f_19853_.f_46441_.m_188500_() - 0.5) * 1.0, 0,
                    (player.f_19853_.f_46441_.m_188500_() - 0.5) * 0.2,
                    player.f_19853_.f_46441_.m_188500_() * 0.2,
                    (player.f_19853_.f_46441_.m_188500_() - 0.5) * 0.2, 1.0);
        }
    }

    /**
     * Each effect lasts only 5 ticks, so it stays active only while held calls keep renewing it
     * and lapses soon after. The final constructor argument hides the icon for the first two
     * effects and shows it for the third.
     */
    private void maintainShellEffects(Player player) {
        // Heavy slowness while in the shell
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 5, 10, false, false, false));

        player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 5, -10, false, false, false));

        // Amplifier 2 is level three in game terms.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 5, 2, false, false, true));
    }

    /**
     * Undoes enterShell. The modifier is removed only if it is present, so a release with no
     * earlier press skips that step. All three effects are cleared at once rather than left to run
     * out their 5 ticks.
     */
    private void exitShell(Player player) {
        AttributeInstance armorAttribute = player.m_21051_(Attributes.f_22284_);
        if (armorAttribute != null) {
            if (armorAttribute.m_22111_(TURTLE_ARMOR_UUID) != null) {
                armorAttribute.m_22120_(TURTLE_ARMOR_UUID);
            }
        }

        // Remove shell effects
        player.m_21195_(MobEffects.f_19597_);
        player.m_21195_(MobEffects.f_19603_);
        player.m_21195_(MobEffects.f_19606_);

        // Play sound effect - shell extend (higher pitch)
        player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(),
                player.m_20189_(), SoundEvents.f_12535_, SoundSource.PLAYERS, 1.0F, 1.0F);

        // Show action bar message
        player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.turtle.shell_off"), true);
    }
}
