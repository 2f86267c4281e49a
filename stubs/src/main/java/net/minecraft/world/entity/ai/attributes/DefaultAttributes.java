// Stand-in for Minecraft 1.19.2's DefaultAttributes: the attribute supplier of each living entity type (vanilla ones from EntityType, others put by the host / EntityAttributeCreationEvent).
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.world.entity.EntityType;

import java.util.HashMap;
import java.util.Map;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    public static AttributeSupplier m_22297_(EntityType<?> type) { return SUPPLIERS.get(type); } // getSupplier (vanilla: EntityType<? extends LivingEntity>; the decompiled mod passes EntityType<?>)

    public static void hostPut(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
}
