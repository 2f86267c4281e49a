package com.github.lanvezo.event.client;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.ChickenEvolutionSkill;
import com.github.lanvezo.network.PetalsNetworkHandler;
import com.github.lanvezo.network.packet.DoubleJumpPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side handler for chicken double jump
 * Sends jump packet when player presses jump key while in air
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class ChickenDoubleJumpClientHandler {
    
    private static boolean wasJumpKeyDown = false;
    private static boolean wasOnGround = false;
    private static int ticksSinceLeftGround = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        // Check if player has Chicken Evolution skill
        boolean hasChickenSkill = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .anyMatch(inst -> inst.getSkill() instanceof ChickenEvolutionSkill);

        if (!hasChickenSkill) {
            // Reset state if player loses the skill
            wasJumpKeyDown = false;
            wasOnGround = false;
            ticksSinceLeftGround = 0;
            return;
        }

        boolean isOnGround = player.m_20096_();
        
        // Track ground state
        if (!isOnGround && wasOnGround) {
            // Just left the ground
            ticksSinceLeftGround = 0;
        } else if (!isOnGround) {
            // Still in air
            ticksSinceLeftGround++;
        } else {
            // On ground
            ticksSinceLeftGround = 0;
        }

        // Check if jump key was just pressed
        boolean isJumpKeyDown = mc.f_91066_.f_92089_.m_90857_();
        boolean jumpJustPressed = isJumpKeyDown && !wasJumpKeyDown;

        // Send double jump packet if: jump pressed, in air, not on ground, and at least 5 ticks in air
        if (jumpJustPressed && !isOnGround && ticksSinceLeftGround >= 5) {
            PetalsNetworkHandler.INSTANCE.sendToServer(new DoubleJumpPacket());
        }

        wasJumpKeyDown = isJumpKeyDown;
        wasOnGround = isOnGround;
    }
}
