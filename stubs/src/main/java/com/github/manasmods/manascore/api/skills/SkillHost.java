// Stand-in for ManasCore's/Tensura's skill key handling and skill event dispatch: press/hold/scroll/toggle, ticks, hurt pipeline, race tick, evolution.
package com.github.manasmods.manascore.api.skills;

import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.ability.SkillUtils;
import com.github.manasmods.tensura.ability.TensuraSkill;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.capability.skill.TensuraSkillCapability;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.race.RaceHelper;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.manasmods.tensura.registry.skill.CommonSkills;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class SkillHost {
    private static boolean initialized = false;
    private static boolean bootstrapped = false;

    private SkillHost() {}

    // makes the skill and race registries and registers Tensura's own skills; call before the mod loader fires RegisterEvent
    public static void bootstrap() {
        if (bootstrapped) return;
        bootstrapped = true;
        SkillAPI.getSkillRegistry();
        TensuraRaces.RACE_REGISTRY.get();
        IntrinsicSkills.bootstrap();
        ResistanceSkills.bootstrap();
        CommonSkills.bootstrap();
        ExtraSkills.bootstrap();
    }

    public static void init() {
        bootstrap();
        if (initialized) return;
        initialized = true;
        MinecraftForge.EVENT_BUS.register(SkillHost.class);
    }

    // ---- lookups for the console ----
    public static Race findRace(String id) { return TensuraRaces.RACE_REGISTRY.get().getValue(new ResourceLocation(id)); }

    // the client's player (single-player host), or null when there is no client or the player is not the server player
    public static Player clientPlayerFor(Player player) {
        if (!(player instanceof ServerPlayer)) return null;
        try {
            Minecraft minecraft = Minecraft.m_91087_();
            return minecraft == null ? null : minecraft.f_91074_;
        } catch (Throwable t) {
            return null;
        }
    }

    private static boolean serverSide(LivingEntity entity) { return !entity.f_19853_.f_46443_; }

    private static boolean usable(ManasSkillInstance instance) { return instance.getMastery() >= 0; }

    private static String check(LivingEntity entity, ManasSkill skill, Optional<ManasSkillInstance> found) {
        if (skill == null) return "unknown skill";
        if (!serverSide(entity)) return "not on the server side";
        if (found.isEmpty()) return "skill not learned: " + skill;
        if (!usable(found.get())) return "skill still being learned: " + skill;
        return null;
    }

    // ---- keys ----
    public static String press(LivingEntity entity, ManasSkill skill) {
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        Optional<ManasSkillInstance> found = storage.getSkill(skill);
        String problem = check(entity, skill, found);
        if (problem != null) return problem;
        ManasSkillInstance instance = found.get();
        if (instance.getCoolDown() > 0) return "on cooldown: " + instance.getCoolDown() + " s";
        skill.onPressed(instance, entity);
        storage.syncChanges();
        return "pressed " + skill;
    }

    public static String startHolding(LivingEntity entity, ManasSkill skill) {
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        Optional<ManasSkillInstance> found = storage.getSkill(skill);
        String problem = check(entity, skill, found);
        if (problem != null) return problem;
        if (found.get().getCoolDown() > 0) return "on cooldown: " + found.get().getCoolDown() + " s";
        if (storage.heldTicks.containsKey(skill)) return "already held";
        storage.heldTicks.put(skill, 0);
        if (skill instanceof TensuraSkill tensura) tensura.applyHeldAttributeModifiers(entity);
        return "holding " + skill;
    }

    public static String release(LivingEntity entity, ManasSkill skill) {
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        Integer ticks = storage.heldTicks.remove(skill);
        storage.heldStopped.remove(skill);
        if (ticks == null) return "not held";
        if (skill instanceof TensuraSkill tensura) tensura.removeHeldAttributeModifiers(entity);
        Optional<ManasSkillInstance> found = storage.getSkill(skill);
        if (found.isPresent()) skill.onRelease(found.get(), entity, ticks);
        storage.syncChanges();
        return "released " + skill + " after " + ticks + " ticks";
    }

    // releases every skill the entity holds
    public static String release(LivingEntity entity) {
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        if (storage.heldTicks.isEmpty()) return "nothing held";
        StringBuilder result = new StringBuilder();
        for (ManasSkill skill : new ArrayList<>(storage.heldTicks.keySet())) result.append(result.length() == 0 ? "" : "; ").append(release(entity, skill));
        return result.toString();
    }

    public static String scroll(LivingEntity entity, ManasSkill skill, double delta) {
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        Optional<ManasSkillInstance> found = storage.getSkill(skill);
        String problem = check(entity, skill, found);
        if (problem != null) return problem;
        skill.onScroll(found.get(), entity, delta);
        storage.syncChanges();
        return "scrolled " + skill + " by " + delta;
    }

    public static String toggle(LivingEntity entity, ManasSkill skill) {
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        Optional<ManasSkillInstance> found = storage.getSkill(skill);
        String problem = check(entity, skill, found);
        if (problem != null) return problem;
        ManasSkillInstance instance = found.get();
        if (!skill.canBeToggled(instance, entity)) return "cannot be toggled: " + skill;
        instance.setToggled(!instance.isToggled());
        if (instance.isToggled()) skill.onToggleOn(instance, entity);
        else skill.onToggleOff(instance, entity);
        storage.syncChanges();
        return skill + " toggled " + (instance.isToggled() ? "on" : "off");
    }

    // ---- skill storage commands ----
    public static String learn(LivingEntity entity, ManasSkill skill, int mastery) {
        if (skill == null) return "unknown skill";
        ManasSkillInstance instance = skill.createDefaultInstance();
        instance.setMastery(mastery);
        if (!SkillUtils.learnSkill(entity, instance)) return "not learned (already known or refused): " + skill;
        return "learned " + skill;
    }

    public static String forget(LivingEntity entity, ManasSkill skill) {
        if (skill == null) return "unknown skill";
        return SkillAPI.getSkillsFrom(entity).forgetSkill(skill) ? "forgot " + skill : "not forgotten: " + skill;
    }

    // sets mastery (negative n = the maximum); reaching the maximum calls onSkillMastered
    public static String setMastery(LivingEntity entity, ManasSkill skill, int mastery) {
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        Optional<ManasSkillInstance> found = skill == null ? Optional.empty() : storage.getSkill(skill);
        if (found.isEmpty()) return "skill not learned: " + skill;
        ManasSkillInstance instance = found.get();
        boolean was = instance.isMastered(entity);
        instance.setMastery(mastery < 0 ? skill.getMaxMastery() : mastery);
        if (!was && instance.isMastered(entity)) skill.onSkillMastered(instance, entity);
        storage.syncChanges();
        return skill + " mastery " + instance.getMastery() + "/" + skill.getMaxMastery();
    }

    public static String setMode(LivingEntity entity, ManasSkill skill, int mode) {
        SkillStorage storage = SkillAPI.getSkillsFrom(entity);
        Optional<ManasSkillInstance> found = skill == null ? Optional.empty() : storage.getSkill(skill);
        if (found.isEmpty()) return "skill not learned: " + skill;
        int modes = skill instanceof TensuraSkill tensura ? tensura.modes() : 1;
        if (mode < 1 || mode > modes) return "mode must be 1.." + modes;
        found.get().setMode(mode);
        storage.syncChanges();
        return skill + " mode " + mode;
    }

    // ---- races ----
    public static String evolve(Player player, Race race) { return RaceHelper.evolveRace(player, race); }

    public static String requirementsText(Player player, Race race) {
        if (race == null) return "unknown race";
        StringBuilder text = new StringBuilder(race.getName().getString());
        text.append(": ").append(String.format("%.1f", race.getEvolutionPercentage(player))).append(" %");
        for (Component line : race.getRequirementsForRendering(player)) text.append(System.lineSeparator()).append(" - ").append(line.getString());
        return text.toString();
    }

    // ---- event dispatch ----
    private static void forEachUsable(LivingEntity entity, Consumer<ManasSkillInstance> action) {
        SkillStorage storage = SkillAPI.peekSkillsFrom(entity);
        if (storage == null || !serverSide(entity)) return;
        for (ManasSkillInstance instance : new ArrayList<>(storage.getLearnedSkills())) {
            if (storage.getSkill(instance.getSkill()).orElse(null) != instance || !usable(instance)) continue;
            action.accept(instance);
        }
        if (storage.hasDirty()) storage.syncChanges();
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        SkillStorage storage = SkillAPI.peekSkillsFrom(entity);
        if (storage == null || !serverSide(entity)) return;
        storage.hostTicks++;
        for (Map.Entry<ManasSkill, Integer> held : new ArrayList<>(storage.heldTicks.entrySet())) {
            ManasSkill skill = held.getKey();
            if (!storage.heldTicks.containsKey(skill)) continue;
            Optional<ManasSkillInstance> found = storage.getSkill(skill);
            if (found.isEmpty()) { storage.heldTicks.remove(skill); continue; }
            int ticks = held.getValue();
            // ManasCore's TickingSkill: onHeld returning false only ends the onHeld calls; onRelease waits for the key, with the held ticks
            if (!storage.heldStopped.contains(skill) && !skill.onHeld(found.get(), entity, ticks)) storage.heldStopped.add(skill);
            if (!storage.heldTicks.containsKey(skill)) continue;
            storage.heldTicks.put(skill, ticks + 1);
        }
        if (storage.hostTicks % 20 == 0) {
            for (ManasSkillInstance instance : new ArrayList<>(storage.getLearnedSkills())) {
                if (instance.getCoolDown() > 0) instance.setCoolDown(instance.getCoolDown() - 1);
                if (instance.isTemporarySkill()) {
                    instance.setRemoveTime(instance.getRemoveTime() - 1);
                    if (instance.getRemoveTime() <= 0) storage.forgetSkill(instance.getSkill());
                }
            }
        }
        if (storage.hostTicks % 100 == 0) forEachUsable(entity, instance -> {
            if (instance.getSkill().canTick(instance, entity)) instance.getSkill().onTick(instance, entity);
        });
        if (storage.hasDirty()) storage.syncChanges();
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player.f_19853_.f_46443_) return;
        Race race = TensuraPlayerCapability.getRace(event.player);
        if (race != null) race.raceTick(event.player);
        if (clientPlayerFor(event.player) != null) { // keep the client's copy current
            SkillAPI.getSkillsFrom(event.player).syncChanges();
            TensuraPlayerCapability.sync(event.player);
            TensuraSkillCapability.sync(event.player);
        }
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        if (event.isCanceled()) return;
        forEachUsable(event.getEntity(), instance -> instance.getSkill().onBeingDamaged(instance, event));
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        if (event.isCanceled()) return;
        Entity source = event.getSource().m_7639_();
        if (source instanceof LivingEntity attacker)
            forEachUsable(attacker, instance -> instance.getSkill().onDamageEntity(instance, attacker, event));
    }

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent event) {
        if (event.isCanceled()) return;
        forEachUsable(event.getEntity(), instance -> instance.getSkill().onTakenDamage(instance, event));
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (event.isCanceled()) return;
        forEachUsable(event.getEntity(), instance -> instance.getSkill().onDeath(instance, event));
        SkillStorage storage = SkillAPI.peekSkillsFrom(event.getEntity());
        if (storage != null && !event.isCanceled()) { storage.heldTicks.clear(); storage.heldStopped.clear(); }
    }
}
