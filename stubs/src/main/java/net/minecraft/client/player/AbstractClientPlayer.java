// Stand-in for Minecraft's AbstractClientPlayer: a player on the client with its skin model and field-of-view modifier.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class AbstractClientPlayer extends Player {
    public final ClientLevel f_108545_; // clientLevel
    public String hostSkin = "default";

    public AbstractClientPlayer(ClientLevel level, String name) { super(level, name); f_108545_ = level; }
    public ResourceLocation m_108560_() { // getSkinTextureLocation
        return new ResourceLocation("minecraft", "slim".equals(hostSkin) ? "textures/entity/alex.png" : "textures/entity/steve.png");
    }
    public String m_108564_() { return hostSkin; } // getModelName
    public float m_108565_() { // getFieldOfViewModifier
        float f = 1.0F;
        if (m_20142_()) f *= 1.15F; // sprinting raises the movement speed by 30 %: (1.3 + 1) / 2
        ComputeFovModifierEvent event = new ComputeFovModifierEvent(this, f);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getNewFovModifier();
    }
    public boolean m_5833_() { return false; } // isSpectator
    public boolean m_7500_() { return false; } // isCreative
}
