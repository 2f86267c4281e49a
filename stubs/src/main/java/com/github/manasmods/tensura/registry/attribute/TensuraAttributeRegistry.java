// Stand-in for Tensura's TensuraAttributeRegistry: the size attribute (1.0 = normal size), registered as tensura:size when the class initializes.
package com.github.manasmods.tensura.registry.attribute;

import com.github.manasmods.tensura.util.TensuraRegister;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraAttributeRegistry {
    public static final RegistryObject<Attribute> SIZE = TensuraRegister.register(ForgeRegistries.ATTRIBUTES, "size",
            new RangedAttribute("tensura.attribute.size", 1.0D, 0.01D, 1024.0D));

    public static void init() {} // host: forces registration
}
