// Stand-in for ManasCore's skill storage capability: the learned skill instances of one living entity, learn/forget with events, client copy.
package com.github.manasmods.manascore.api.skills.capability;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.SkillHost;
import com.github.manasmods.manascore.api.skills.event.RemoveSkillEvent;
import com.github.manasmods.manascore.api.skills.event.UnlockSkillEvent;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;

/**
 * Unlike ManasCore, where this storage is a Forge capability attached to the entity and saved with
 * its data, this stub keeps one per entity in SkillAPI's weak map and has no hook into the
 * entity's saved data.
 */
public class SkillStorage {
    private final LivingEntity owner;
    private final Map<ManasSkill, ManasSkillInstance> skills = new LinkedHashMap<>();
    public final Map<ManasSkill, Integer> heldTicks = new LinkedHashMap<>(); // host: skills whose key is held
    public final java.util.Set<ManasSkill> heldStopped = new java.util.HashSet<>(); // host: held skills whose onHeld returned false (no more onHeld until the key is released)
    public int hostTicks = 0; // host: ticks seen by the dispatcher

    public SkillStorage(LivingEntity owner) { this.owner = owner; }

    public LivingEntity getOwner() { return owner; }

    public Collection<ManasSkillInstance> getLearnedSkills() { return skills.values(); } // live: removing through it forgets

    public Optional<ManasSkillInstance> getSkill(ManasSkill skill) { return Optional.ofNullable(skills.get(skill)); }

    public boolean learnSkill(ManasSkill skill) { return learnSkill(skill.createDefaultInstance()); }

    public boolean learnSkill(ManasSkillInstance instance) {
        if (skills.containsKey(instance.getSkill())) return false;
        UnlockSkillEvent event = new UnlockSkillEvent(instance, owner);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        ManasSkillInstance learned = event.getSkillInstance();
        skills.put(learned.getSkill(), learned);
        learned.markDirty();
        learned.getSkill().onLearnSkill(learned, owner, event);
        syncChanges();
        return true;
    }

    public boolean forgetSkill(ManasSkill skill) {
        ManasSkillInstance instance = skills.get(skill);
        if (instance == null) return false;
        if (MinecraftForge.EVENT_BUS.post(new RemoveSkillEvent(instance, owner))) return false;
        skills.remove(skill);
        heldTicks.remove(skill);
        syncChanges();
        return true;
    }

    public boolean forgetSkill(ManasSkillInstance instance) { return forgetSkill(instance.getSkill()); }

    // copies this storage to the client's player (single-player host)
    public void syncChanges() {
        for (ManasSkillInstance instance : skills.values()) instance.resetDirty();
        if (!(owner instanceof Player player)) return;
        Player client = SkillHost.clientPlayerFor(player);
        // Only the integrated client's own player gets a copy here, as a full reload of the NBT.
        // ManasCore sends the storage to clients over the network, so on a dedicated server this
        // stub copies nothing.
        if (client != null && client != owner) SkillAPI.getSkillsFrom(client).load(toNBT());
    }

    public boolean hasDirty() {
        for (ManasSkillInstance instance : skills.values()) if (instance.isDirty()) return true;
        return false;
    }

    public CompoundTag toNBT() {
        CompoundTag nbt = new CompoundTag();
        ListTag list = new ListTag();
        for (ManasSkillInstance instance : skills.values()) list.add(instance.toNBT());
        nbt.m_128365_("skills", list);
        return nbt;
    }

    // replaces the content without events (client copy)
    public void load(CompoundTag nbt) {
        skills.clear();
        ListTag list = nbt.m_128437_("skills", 10);
        for (int i = 0; i < list.size(); i++) {
            ManasSkillInstance instance = ManasSkillInstance.fromNBT(list.m_128728_(i));
            skills.put(instance.getSkill(), instance);
        }
    }
}
