// Stand-in for Minecraft 1.19.2's MobEffectInstance: effect, duration, amplifier and flags; ticks down and applies its effect.
package net.minecraft.world.effect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.List;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect) { this(effect, 0, 0); }
    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffectInstance other) { this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon); }

    /**
     * Keeps no hidden effect: a weaker but longer effect is dropped here, while Minecraft stores
     * it to take over when this one runs out.
     */
    public boolean m_19558_(MobEffectInstance other) { // update
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && duration < other.duration) {
            duration = other.duration;
            changed = true;
        }
        if ((!other.ambient && ambient) || changed) { ambient = other.ambient; changed = true; }
        if (other.visible != visible) { visible = other.visible; changed = true; }
        if (other.showIcon != showIcon) { showIcon = other.showIcon; changed = true; }
        return changed;
    }

    public MobEffect m_19544_() { return effect; } // getEffect
    public int m_19557_() { return duration; } // getDuration
    public int m_19564_() { return amplifier; } // getAmplifier
    public boolean m_19571_() { return ambient; } // isAmbient
    public boolean m_19572_() { return visible; } // isVisible
    public boolean m_19575_() { return showIcon; } // showIcon
    public String m_19576_() { return effect.m_19481_(); } // getDescriptionId

    private List<ItemStack> curativeItems;
    public List<ItemStack> getCurativeItems() { // Forge: milk by default
        if (curativeItems == null) { curativeItems = new ArrayList<>(); curativeItems.add(new ItemStack(Items.f_42455_)); }
        return curativeItems;
    }
    public boolean isCurativeItem(ItemStack stack) {
        for (ItemStack c : getCurativeItems()) if (c.m_41720_() == stack.m_41720_()) return true;
        return false;
    }

    /**
     * onUpdate is never called here, whereas Minecraft calls it when a hidden effect takes over at
     * zero duration.
     */
    public boolean m_19552_(LivingEntity entity, Runnable onUpdate) { // tick: applies the effect when due; false when run out
        if (duration > 0) {
            if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
            --duration;
        }
        return duration > 0;
    }

    public CompoundTag m_19555_(CompoundTag tag) { // save
        ResourceLocation id = ForgeRegistries.MOB_EFFECTS.getKey(effect);
        tag.m_128359_("forge:id", String.valueOf(id));
        tag.m_128405_("Amplifier", amplifier);
        tag.m_128405_("Duration", duration);
        tag.m_128379_("Ambient", ambient);
        tag.m_128379_("ShowParticles", visible);
        tag.m_128379_("ShowIcon", showIcon);
        return tag;
    }

    /**
     * Reads only forge:id, not the numeric Id byte Minecraft falls back to, and does not default
     * missing flags, whereas Minecraft treats a missing ShowParticles as true and a missing
     * ShowIcon as ShowParticles.
     */
    public static MobEffectInstance m_19560_(CompoundTag tag) { // load
        MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(tag.m_128461_("forge:id")));
        if (effect == null) return null;
        return new MobEffectInstance(effect, tag.m_128451_("Duration"), tag.m_128451_("Amplifier"), tag.m_128471_("Ambient"),
                tag.m_128471_("ShowParticles"), tag.m_128471_("ShowIcon"));
    }

    @Override public int compareTo(MobEffectInstance o) { return Integer.compare(o.duration, duration); }
    @Override public boolean equals(Object o) {
        return o instanceof MobEffectInstance m && m.effect == effect && m.duration == duration && m.amplifier == amplifier && m.ambient == ambient;
    }
    @Override public int hashCode() { return (effect.hashCode() * 31 + duration) * 31 + amplifier; }
    @Override public String toString() { return m_19576_() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + duration; }
}
