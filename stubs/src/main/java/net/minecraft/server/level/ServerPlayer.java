// Stand-in for Minecraft 1.19.2's ServerPlayer: the player on the server side of the one-process host; death message to chat, teleports and dimension change events.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    @Override public ServerLevel m_9236_() { return (ServerLevel) f_19853_; } // getLevel
    public ServerLevel m_183503_() { return (ServerLevel) f_19853_; } // getLevel

    @Override
    public Entity m_5489_(ServerLevel destination) { // changeDimension: posts PlayerChangedDimensionEvent
        Level old = f_19853_;
        if (destination == null || destination == old) return this;
        ResourceKey<Level> from = old.m_46472_();
        super.m_5489_(destination);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, destination.m_46472_()));
        return this;
    }

    @Override
    public void m_6667_(DamageSource source) { // die: as the game, tells the death message in chat
        boolean wasDead = f_20890_;
        super.m_6667_(source);
        // The game broadcasts this to all players if showDeathMessages is on; here only this
        // player's own message call gets it.
        if (!wasDead && f_20890_) m_213846_(source.m_6157_(this));
    }

    public void hostRespawn() { // what the respawn screen does: alive again at full health, then PlayerRespawnEvent
        f_20890_ = false;
        f_20919_ = 0;
        m_146912_();
        m_20095_();
        m_21153_(m_21233_());
        f_19789_ = 0;
        f_19797_ = 0; // the respawned player is a new entity: its tickCount starts again
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(this, false));
    }
}
