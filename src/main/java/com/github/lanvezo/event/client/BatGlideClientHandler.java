package com.github.lanvezo.event.client;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.BatEvolutionSkill;
import com.github.lanvezo.network.PetalsNetworkHandler;
import com.github.lanvezo.network.packet.BatGlidePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side handler for bat glide mechanic
 * Sends the glide state to the server every tick while airborne
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT)
public class BatGlideClientHandler {
    
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        // Check if player has Bat Evolution skill
        boolean hasBatSkill = SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .anyMatch(inst -> inst.getSkill() instanceof BatEvolutionSkill);

        if (!hasBatSkill) return;

        // Check if player is in the air and holding jump
        boolean inAir = !player.m_20096_() && !player.m_20069_() && !player.m_20077_();
        boolean falling = player.m_20184_().f_82480_ < -0.1;
        boolean isJumpKeyHeld = mc.f_91066_.f_92089_.m_90857_();

        // Send packet to enable glide if falling and holding jump in air
        if (inAir && falling && isJumpKeyHeld) {
            PetalsNetworkHandler.INSTANCE.sendToServer(new BatGlidePacket(true));
        } else if (inAir) {
            // Disable glide if in air but not meeting conditions
            PetalsNetworkHandler.INSTANCE.sendToServer(new BatGlidePacket(false));
        }
    }
}
