/*
 * Gives players an intrinsic skill, with no EP or learning cost, that keeps a persistent
 * "HasMothFur" flag set and lets them harvest hell moth silk with shears on key press. onTick runs
 * on the server, sets the flag and sends a SyncMothFurPacket to that player. removeMothFur clears
 * the flag and sends the false packet, and hasMothFur reads the flag. onPressed checks for shears
 * and then the cooldown, then produces silk, sets the cooldown and adds mastery, in that order.
 */
package com.github.lanvezo.ability.skill.intrinsic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
import com.github.lanvezo.network.PetalsNetworkHandler;
import com.github.lanvezo.network.packet.SyncMothFurPacket;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.PacketDistributor;

public class HellMothEvolutionSkill extends Skill {

    /**
     * This is written into the instance cooldown after each harvest, and any positive cooldown
     * makes onPressed refuse and show the remaining value.
     */
    private static final int SILK_PRODUCTION_COOLDOWN = 10;
    /**
     * These bound the random silk count before mastery; once the skill is mastered, produceSilk
     * raises the minimum by 1 and the maximum by 2.
     */
    private static final int MIN_SILK_AMOUNT = 1;
    private static final int MAX_SILK_AMOUNT = 3;

    public HellMothEvolutionSkill() {
        super(Skill.SkillType.INTRINSIC);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/evolution/hell_moth.png");
    }

    @Override
    public MutableComponent getName() {
        return Component.m_237115_("petalsdereincarnation.skill.evolution.hell_moth");
    }

    @Override
    public double getObtainingEpCost() {
        return 0.0;
    }

    @Override
    public double learningCost() {
        return 0.0;
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        // Only players tick, so other living entities never reach the flag and sync logic in
        // onTick.
        return entity instanceof Player;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity living) {
        if (!(living instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return; // Server-side only

        // Mark the player as having moth fur
        player.getPersistentData().m_128379_("HasMothFur", true);

        // Sync moth fur status to client for visual effect
        if (player instanceof ServerPlayer serverPlayer) {
            // The packet goes out on every tick, not only when the flag changes.
            PetalsNetworkHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new SyncMothFurPacket(true)
            );
        }
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity living) {
        if (!(living instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return; // Server-side only

        // Check if player is holding shears
        ItemStack heldItem = player.m_21205_();
        // Without shears the press ends here, before the cooldown check, so no cooldown or mastery
        // is spent.
        if (!heldItem.m_150930_(Items.f_42574_)) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.hell_moth.need_shears")
                    .m_130938_(style -> style.m_178520_(0xFF5555)), true);
            return;
        }

        // Check cooldown
        if (instance.getCoolDown() > 0) {
            player.m_5661_(Component.m_237110_("petalsdereincarnation.skill.hell_moth.cooldown",
                            instance.getCoolDown())
                    .m_130938_(style -> style.m_178520_(0xFF5555)), true);
            return;
        }

        // Produce silk
        produceSilk(player, instance);

        // Set cooldown
        instance.setCoolDown(SILK_PRODUCTION_COOLDOWN);

        // Add mastery point
        addMasteryPoint(instance, player);
    }

    private void produceSilk(Player player, ManasSkillInstance instance) {
        // Check if mastered for extra production
        boolean isMastered = instance.isMastered(player);
        int minAmount = isMastered ? MIN_SILK_AMOUNT + 1 : MIN_SILK_AMOUNT;
        int maxAmount = isMastered ? MAX_SILK_AMOUNT + 2 : MAX_SILK_AMOUNT;

        // The random draw gets the width max-min+1, which gives min to max inclusive for a
        // bound-exclusive draw: unmastered gives 1 + (0..2), or 1 to 3, and mastered gives 2 +
        // (0..3), or 2 to 5.
        int silkAmount = minAmount + player.m_217043_().m_188503_(maxAmount - minAmount + 1);
        ItemStack silk = new ItemStack(TensuraMobDropItems.HELL_MOTH_SILK.get(), silkAmount);

        // Try to add to inventory, drop if full
        boolean added = player.m_150109_().m_36054_(silk);
        // If the inventory cannot take the stack, it is dropped in the world instead of being
        // discarded.
        if (!added) {
            player.m_36176_(silk, false);
        }

        // Notify player
        player.m_5661_(Component.m_237110_("petalsdereincarnation.skill.hell_moth.produced",
                        silkAmount)
                .m_130938_(style -> style.m_178520_(0x55FF55)), false);

        // Play sound
        player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12344_, SoundSource.PLAYERS, 1.0F, 1.2F);

        // Damage shears
        ItemStack mainHandItem = player.m_21205_();
        // The main-hand item is read again after the silk is handed out, and the break callback
        // reports the break for MAIN_HAND.
        mainHandItem.m_41622_(1, player, p -> p.m_21190_(InteractionHand.MAIN_HAND));
    }

    /**
     * Removes the moth fur flag and syncs the removal to the client
     */
    public void removeMothFur(LivingEntity living) {
        // Unlike onTick, this has no server-side check; the packet is sent only for a
        // ServerPlayer, so a client-side call just clears the local flag.
        if (!(living instanceof Player player)) return;

        // Remove moth fur flag
        player.getPersistentData().m_128473_("HasMothFur");

        // Sync moth fur removal to client
        if (player instanceof ServerPlayer serverPlayer) {
            PetalsNetworkHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new SyncMothFurPacket(false)
            );
        }
    }

    /**
     * This reads the same persistent key that onTick sets and removeMothFur removes.
     */
    public static boolean hasMothFur(Player player) {
        return player.getPersistentData().m_128471_("HasMothFur");
    }
}
