// Stand-in for Minecraft 1.19.2's PotionUtils: potion id and custom effects stored in a stack's tag ("Potion", "CustomPotionEffects").
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class PotionUtils {
    public static final String f_151239_ = "CustomPotionEffects"; // TAG_CUSTOM_POTION_EFFECTS
    public static final String f_151241_ = "Potion"; // TAG_POTION

    public static List<MobEffectInstance> m_43547_(ItemStack stack) { return m_43566_(stack.m_41783_()); } // getMobEffects
    public static List<MobEffectInstance> m_43566_(CompoundTag tag) { // getAllEffects
        List<MobEffectInstance> list = new ArrayList<>(m_43577_(tag).m_43488_());
        list.addAll(m_43573_(tag));
        return list;
    }
    public static List<MobEffectInstance> m_43573_(CompoundTag tag) { // getCustomEffects(tag)
        List<MobEffectInstance> list = new ArrayList<>();
        if (tag != null && tag.m_128441_(f_151239_)) {
            ListTag effects = tag.m_128437_(f_151239_, 10);
            for (int i = 0; i < effects.size(); i++) {
                MobEffectInstance e = load(effects.m_128728_(i));
                if (e != null) list.add(e);
            }
        }
        return list;
    }
    public static Potion m_43579_(ItemStack stack) { return m_43577_(stack.m_41783_()); } // getPotion
    public static Potion m_43577_(CompoundTag tag) { return tag == null ? Potions.f_43598_ : Potion.m_43489_(tag.m_128461_(f_151241_)); } // getPotion(tag)
    public static ItemStack m_43549_(ItemStack stack, Potion potion) { // setPotion
        ResourceLocation id = ForgeRegistries.POTIONS.getKey(potion);
        if (potion == Potions.f_43598_ || id == null) { if (stack.m_41783_() != null) stack.m_41749_(f_151241_); }
        else stack.m_41784_().m_128359_(f_151241_, id.toString());
        return stack;
    }
    public static ItemStack m_43552_(ItemStack stack, Collection<MobEffectInstance> effects) { // setCustomEffects
        if (effects.isEmpty()) return stack;
        CompoundTag tag = stack.m_41784_();
        ListTag list = tag.m_128437_(f_151239_, 10);
        for (MobEffectInstance e : effects) list.add(save(e));
        tag.m_128365_(f_151239_, list);
        return stack;
    }

    /**
     * Writes only forge:id, an int Amplifier, Duration, Ambient and ShowParticles; Minecraft
     * stores Amplifier as a byte and also writes the numeric Id and ShowIcon.
     */
    private static CompoundTag save(MobEffectInstance e) {
        CompoundTag t = new CompoundTag();
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(e.m_19544_());
        t.m_128359_("forge:id", id == null ? "" : id.toString());
        t.m_128405_("Amplifier", e.m_19564_());
        t.m_128405_("Duration", e.m_19557_());
        t.m_128379_("Ambient", e.m_19571_());
        t.m_128379_("ShowParticles", e.m_19572_());
        return t;
    }
    private static MobEffectInstance load(CompoundTag t) {
        String id = t.m_128461_("forge:id");
        MobEffect effect = id.isEmpty() ? null : ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(id));
        if (effect == null) return null;
        // A missing ShowParticles key reads as false here, where Minecraft defaults it to true.
        return new MobEffectInstance(effect, t.m_128451_("Duration"), t.m_128451_("Amplifier"), t.m_128471_("Ambient"), t.m_128471_("ShowParticles"));
    }
}
