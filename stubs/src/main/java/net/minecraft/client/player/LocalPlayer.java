// Stand-in for Minecraft's LocalPlayer: the client's copy of the player; the host copies the server player's state into it.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, String name) { super(level, name); }
    /**
     * Minecraft's sends a close packet; this does nothing.
     */
    public void m_6915_() {} // closeContainer (the server's menu is not tracked by the stand-in)
    public void hostCopyFrom(Player p) {
        if (!m_20148_().equals(p.m_20148_())) m_20084_(p.m_20148_()); // same profile id as the server player
        m_6034_(p.m_20185_(), p.m_20186_(), p.m_20189_());
        m_20256_(p.m_20184_());
        m_146922_(p.m_146908_());
        m_146926_(p.m_146909_());
        m_6853_(p.m_20096_());
        m_20260_(p.m_6144_());
        m_6858_(p.m_20142_());
        f_19797_ = p.f_19797_;
    }
}
