package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.HumanEvolutionSkill;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event handler for Human Evolution skill
 * Implements the "GUTS!" mechanic: survive lethal damage once per 15 seconds
 */
@Mod.EventBusSubscriber
public class HumanEvolutionEventHandler {

    /**
     * Cooldown and invincibility are in ticks. At 20 ticks per second, 300 is 15 seconds and 40 is
     * 2 seconds.
     */
    private static final int GUTS_COOLDOWN_TICKS = 300; // 15 seconds * 20 ticks
    private static final int INVINCIBILITY_DURATION = 40; // 2 seconds
    private static final String GUTS_COOLDOWN_TAG = "GutsLastUsed";

    /**
     * Prevents the player from dying with 2 HP and grants brief invincibility
     * Priority HIGH runs this before normal-priority handlers
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onPlayerHurt(LivingDamageEvent event) {
        // Only apply to players
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        // Check if player has Human Evolution skill
        boolean hasHumanEvolution = SkillAPI.getSkillsFrom(player)
                .getLearnedSkills()
                .stream()
                .anyMatch(inst -> inst.getSkill() instanceof HumanEvolutionSkill);

        if (!hasHumanEvolution) {
            return;
        }

        // Calculate if this damage would kill the player
        float damage = event.getAmount();
        // Damage that leaves exactly 0 counts as lethal, because only a strictly positive
        // remainder returns early.
        float currentHealth = player.m_21223_();

        // If damage would not be lethal, allow it
        if (currentHealth - damage > 0) {
            return;
        }

        // Check cooldown
        long currentTime = player.f_19853_.m_46467_();
        // The last-use time is kept per player in persistent data. It is written only when the
        // effect fires, so blocked or non-lethal hits never restart the cooldown.
        long lastUsed = player.getPersistentData().m_128454_(GUTS_COOLDOWN_TAG);

        // For example, after use at tick 1000 the effect is available again from tick 1300. If the
        // stored time is later than the current time, the difference is negative, stays below 300,
        // and the effect stays blocked.
        if (currentTime - lastUsed < GUTS_COOLDOWN_TICKS) {
            // Still on cooldown, allow death
            return;
        }

        // Trigger "GUTS!" survival
        event.setCanceled(true);

        // Set health to 2 HP (1 heart)
        player.m_21153_(2.0F);

        // Grant brief invincibility
        player.f_19802_ = INVINCIBILITY_DURATION;
        // The event is cancelled before health is set, so the lethal amount is never applied on
        // top of the new value.
        player.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                net.minecraft.world.effect.MobEffects.f_19606_,
                20, // 1 second
                4, // amplifier 4
                false, true, true
        ));

        // Mark cooldown
        player.getPersistentData().m_128356_(GUTS_COOLDOWN_TAG, currentTime);

        // Visual and audio feedback
        player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                net.minecraft.sounds.SoundEvents.f_12513_,
                net.minecraft.sounds.SoundSource.PLAYERS, 1.0F, 1.0F);

        player.m_5661_(
                net.minecraft.network.chat.Component.m_237113_("§6§lGUTS! §eYou refuse to die!"),
                true
        );
    }
}
