/*
 * Gives players who have learned a ChickenEvolutionSkill one extra boost when a jump event fires
 * while m_20096_ reports false. The first matching skill instance keeps a jumpsUsed counter in its
 * tag, and the boost is skipped once that counter reaches 1.
 */
package com.github.lanvezo.event;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.lanvezo.ability.skill.intrinsic.ChickenEvolutionSkill;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ChickenJumpEventHandler {

    @SubscribeEvent
    public static void onLivingJump(LivingEvent.LivingJumpEvent event) {
        // Non-player entities stop here, and the pattern variable gives the lambda a typed player.
        if (!(event.getEntity() instanceof Player player)) return;

        // If several ChickenEvolutionSkill instances are learned, findFirst means only the first
        // in stream order is read or updated.
        SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                .filter(inst -> inst.getSkill() instanceof ChickenEvolutionSkill)
                .findFirst()
                .ifPresent(instance -> {
                    CompoundTag tag = instance.getOrCreateTag();
                    int jumpsUsed = tag.m_128451_("jumpsUsed");

                    // The boost applies only while jumpsUsed is 0.
                    if (!player.m_20096_() && jumpsUsed < 1) {
                        // Aplicar salto extra
                        Vec3 motion = player.m_20184_();
                        // Keeps the x and z motion parts and replaces only the middle one with
                        // 0.42.
                        player.m_20334_(motion.f_82479_, 0.42, motion.f_82481_);

                        // Actualizar el estado del skill
                        jumpsUsed++;
                        // Stores the new count so a later event reads 1 and fails the check.
                        tag.m_128405_("jumpsUsed", jumpsUsed);
                        // Flags the instance as changed after its tag was edited.
                        instance.markDirty();

                        // Efecto de sonido, solo en el servidor
                        if (!player.f_19853_.f_46443_) {
                            // The sound plays at the player's position with volume 0.5 and pitch
                            // 1.5.
                            player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11753_, SoundSource.PLAYERS, 0.5F, 1.5F);
                        }
                    }
                });
    }
}
