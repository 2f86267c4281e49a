// Stand-in for Forge's NetworkHooks: opens a menu on the server and its screen on the (same-process) client; holds the connected player.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.PacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

import java.util.function.Consumer;

public class NetworkHooks {
    private static ServerPlayer connected;
    private static int containerCounter;

    // host: the server-side player whose client is this process (sender of client-to-server messages)
    public static void hostSetPlayer(ServerPlayer player) { connected = player; }
    public static ServerPlayer hostPlayer() { return connected; }

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier) { openScreen(player, containerSupplier, buf -> {}); }
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, BlockPos pos) { openScreen(player, containerSupplier, buf -> buf.m_130064_(pos)); }

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.f_19853_.f_46443_) return;
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        // One static counter cycling from 1 to 100 serves all players, where Forge advances each
        // player's own container counter.
        containerCounter = containerCounter % 100 + 1;
        int windowId = containerCounter;
        // Unlike Forge, the created server menu is not made the player's open menu and no
        // container-open event is posted.
        AbstractContainerMenu serverMenu = containerSupplier.m_7208_(windowId, player.m_150109_(), player); // createMenu
        if (serverMenu == null) return;
        MenuType<?> type = serverMenu.m_6772_(); // getType
        Component title = containerSupplier.m_5446_(); // getDisplayName
        if (connected != null && player != connected) return;
        Player client = Minecraft.m_91087_().f_91074_;
        if (client == null) { System.out.println("[client] no client player to open " + title.getString()); return; }
        AbstractContainerMenu clientMenu = type.create(windowId, client.m_150109_(), new FriendlyByteBuf(extraData.copy()));
        MenuScreens.hostOpen(type, clientMenu, title);
    }

    public static Packet<?> getEntitySpawningPacket(Entity entity) { return new SpawnEntity(entity); }

    // the spawn message Forge sends for modded entities; the loopback client shares the entity, so it is only written, never sent
    public record SpawnEntity(Entity entity) implements Packet<PacketListener> {
        @Override public void m_5779_(FriendlyByteBuf buf) {
            buf.m_130130_(entity.m_19879_());
            buf.m_130077_(entity.m_20148_());
            buf.writeDouble(entity.m_20185_()); buf.writeDouble(entity.m_20186_()); buf.writeDouble(entity.m_20189_());
        }
    }
}
