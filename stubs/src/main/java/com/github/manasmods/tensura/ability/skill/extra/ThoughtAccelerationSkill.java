// Stand-in for Tensura's Thought Acceleration: onToggle records which sources (by UUID) accelerate an entity's thoughts.
package com.github.manasmods.tensura.ability.skill.extra;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;

public class ThoughtAccelerationSkill extends ExtraSkill {
    private static final Map<LivingEntity, Set<UUID>> ACCELERATED = new WeakHashMap<>();

    public static void onToggle(ManasSkillInstance instance, LivingEntity entity, UUID source, boolean on) {
        Set<UUID> sources = ACCELERATED.computeIfAbsent(entity, e -> new LinkedHashSet<>());
        if (on) sources.add(source);
        else sources.remove(source);
        instance.markDirty();
    }

    public static boolean isAccelerated(LivingEntity entity) { Set<UUID> s = ACCELERATED.get(entity); return s != null && !s.isEmpty(); }
}
