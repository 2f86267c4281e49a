// Stand-in for Minecraft 1.19.2's LootItemCondition: a test on a loot context.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootContext;
import java.util.function.Predicate;

/**
 * Vanilla's LootItemCondition also extends LootContextUser and declares getType.
 */
public interface LootItemCondition extends Predicate<LootContext> {
}
