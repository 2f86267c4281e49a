// Stand-in for Forge's ForgeMod: Forge's own entity attributes, registered in ForgeRegistries.ATTRIBUTES when the class loads.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    public static final RegistryObject<Attribute> SWIM_SPEED = attribute("swim_speed", new RangedAttribute("forge.swimSpeed", 1.0D, 0.0D, 1024.0D));
    public static final RegistryObject<Attribute> NAMETAG_DISTANCE = attribute("nametag_distance", new RangedAttribute("forge.nameTagDistance", 64.0D, 0.0D, 64.0D));
    public static final RegistryObject<Attribute> ENTITY_GRAVITY = attribute("entity_gravity", new RangedAttribute("forge.entity_gravity", 0.08D, -8.0D, 8.0D));
    public static final RegistryObject<Attribute> REACH_DISTANCE = attribute("reach_distance", new RangedAttribute("generic.reachDistance", 5.0D, 0.0D, 1024.0D));
    public static final RegistryObject<Attribute> ATTACK_RANGE = attribute("attack_range", new RangedAttribute("generic.attack_range", 3.0D, 0.0D, 1024.0D));
    public static final RegistryObject<Attribute> STEP_HEIGHT_ADDITION = attribute("step_height_addition", new RangedAttribute("forge.stepHeight", 0.0D, -512.0D, 512.0D));

    private static RegistryObject<Attribute> attribute(String path, Attribute value) {
        ResourceLocation id = new ResourceLocation("forge", path);
        // Registers straight into the registry as the class loads and keeps any entry already
        // under the id; Forge's ForgeMod registers these through a DeferredRegister instead.
        if (!ForgeRegistries.ATTRIBUTES.containsKey(id)) ForgeRegistries.ATTRIBUTES.register(id, value);
        return RegistryObject.create(id, ForgeRegistries.ATTRIBUTES);
    }
}
