/*
 * Sets up the single Forge SimpleChannel that carries this mod's packets between client and
 * server, and registers the fourteen message types it uses. register links each packet class to
 * its decoder, its encoder and a handler that runs on the main thread. Each packet takes a
 * sequential id from the shared counter, so both sides must run the same registrations in the same
 * order for the ids to match. Seven types travel from client to server and seven from server to
 * client. The two send helpers wrap the channel for the one packet type each of them accepts.
 */
package com.github.lanvezo.network;

import com.github.lanvezo.network.packet.BatGlidePacket;
import com.github.lanvezo.network.packet.BranchUsageSyncPacket;
import com.github.lanvezo.network.packet.CreateEvolutionSkillPacket;
import com.github.lanvezo.network.packet.DoubleJumpPacket;
import com.github.lanvezo.network.packet.ForgetEvolutionSkillPacket;
import com.github.lanvezo.network.packet.SyncBatWingsPacket;
import com.github.lanvezo.network.packet.SyncChickenWingsPacket;
import com.github.lanvezo.network.packet.SyncGoatHornsPacket;
import com.github.lanvezo.network.packet.SyncMothFurPacket;
import com.github.lanvezo.network.packet.SyncSissieHornPacket;
import com.github.lanvezo.network.packet.SyncSpiderLegsPacket;
import com.github.lanvezo.network.packet.ToggleLockEvolutionPacket;
import com.github.lanvezo.network.packet.TriggerOverloadPacket;
import com.github.lanvezo.network.packet.WaypointActionPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PetalsNetworkHandler {
    /**
     * Both the client check and the server check accept a peer only when its reported version
     * string equals this one. Changing it therefore makes a mismatched client and server refuse
     * each other rather than misread packets.
     */
    private static final String PROTOCOL_VERSION = "1";
    /**
     * The channel is named petalsdereincarnation:main. The supplier reports PROTOCOL_VERSION, and
     * the two equals predicates decide which remote versions the client and the server accept. The
     * field is public, so any class can send on the channel directly.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("petalsdereincarnation", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Next discriminator to hand out. It starts at 0, and after register has run it holds 14, with
     * BranchUsageSyncPacket at 0 and ToggleLockEvolutionPacket at 13.
     */
    private static int packetId = 0;

    /**
     * Returns the current counter and then increments it, so the first call yields 0, the second
     * 1, and so on. The id a packet gets depends only on its position in register.
     */
    private static int id() {
        return packetId++;
    }

    /**
     * Each entry fixes the packet's direction, the method that rebuilds it from bytes, the method
     * that writes it and the handler queued on the main thread. Inserting or reordering an entry
     * shifts the id of every later packet, which breaks communication with a side that registered
     * in a different order.
     */
    public static void register() {
        // Server to Client
        INSTANCE.messageBuilder(BranchUsageSyncPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(BranchUsageSyncPacket::new)
                .encoder(BranchUsageSyncPacket::toBytes)
                .consumerMainThread(BranchUsageSyncPacket::handle)
                .add();

        // Client to Server - Waypoint Actions
        INSTANCE.messageBuilder(WaypointActionPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(WaypointActionPacket::decode)
                .encoder(WaypointActionPacket::encode)
                .consumerMainThread(WaypointActionPacket::handle)
                .add();

        // Client to Server - Skill Creation
        INSTANCE.messageBuilder(CreateEvolutionSkillPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(CreateEvolutionSkillPacket::decode)
                .encoder(CreateEvolutionSkillPacket::encode)
                .consumerMainThread(CreateEvolutionSkillPacket::handle)
                .add();

        // Client to Server - Skill Forgetting
        INSTANCE.messageBuilder(ForgetEvolutionSkillPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(ForgetEvolutionSkillPacket::decode)
                .encoder(ForgetEvolutionSkillPacket::encode)
                .consumerMainThread(ForgetEvolutionSkillPacket::handle)
                .add();

        // Client to Server - Chicken Double Jump
        INSTANCE.messageBuilder(DoubleJumpPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(DoubleJumpPacket::decode)
                .encoder(DoubleJumpPacket::encode)
                .consumerMainThread(DoubleJumpPacket::handle)
                .add();

        // Client to Server - Bat Glide Toggle
        INSTANCE.messageBuilder(BatGlidePacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(BatGlidePacket::decode)
                .encoder(BatGlidePacket::encode)
                .consumerMainThread(BatGlidePacket::handle)
                .add();

        // Server to Client - Moth Fur Sync
        INSTANCE.messageBuilder(SyncMothFurPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncMothFurPacket::decode)
                .encoder(SyncMothFurPacket::encode)
                .consumerMainThread(SyncMothFurPacket::handle)
                .add();

        // Server to Client - Sissie Horn Sync
        INSTANCE.messageBuilder(SyncSissieHornPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncSissieHornPacket::decode)
                .encoder(SyncSissieHornPacket::encode)
                .consumerMainThread(SyncSissieHornPacket::handle)
                .add();

        // Server to Client - Spider Legs Sync
        INSTANCE.messageBuilder(SyncSpiderLegsPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncSpiderLegsPacket::decode)
                .encoder(SyncSpiderLegsPacket::encode)
                .consumerMainThread(SyncSpiderLegsPacket::handle)
                .add();

        // Server to Client - Bat Wings Sync
        INSTANCE.messageBuilder(SyncBatWingsPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncBatWingsPacket::decode)
                .encoder(SyncBatWingsPacket::encode)
                .consumerMainThread(SyncBatWingsPacket::handle)
                .add();

        // Server to Client - Chicken Wings Sync
        INSTANCE.messageBuilder(SyncChickenWingsPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncChickenWingsPacket::decode)
                .encoder(SyncChickenWingsPacket::encode)
                .consumerMainThread(SyncChickenWingsPacket::handle)
                .add();

        // Server to Client - Goat Horns Sync
        INSTANCE.messageBuilder(SyncGoatHornsPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(SyncGoatHornsPacket::decode)
                .encoder(SyncGoatHornsPacket::encode)
                .consumerMainThread(SyncGoatHornsPacket::handle)
                .add();

        // Client to Server - Overload Trigger
        INSTANCE.messageBuilder(TriggerOverloadPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(TriggerOverloadPacket::decode)
                .encoder(TriggerOverloadPacket::encode)
                .consumerMainThread(TriggerOverloadPacket::handle)
                .add();
        
        // Client to Server - Evolution Lock Toggle
        INSTANCE.messageBuilder(ToggleLockEvolutionPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(ToggleLockEvolutionPacket::decode)
                .encoder(ToggleLockEvolutionPacket::encode)
                .consumerMainThread(ToggleLockEvolutionPacket::handle)
                .add();
    }

    /**
     * Sends a packet to a specific player
     */
    public static void sendToPlayer(BranchUsageSyncPacket packet, ServerPlayer player) {
        // Targets only the given player's connection through PacketDistributor.PLAYER. The
        // parameter type limits this helper to BranchUsageSyncPacket, so other server-to-client
        // types cannot be passed here.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    /**
     * Sends a packet to the server
     */
    public static void sendToServer(WaypointActionPacket packet) {
        // Sends over the client's connection to the server. The parameter type limits this helper
        // to WaypointActionPacket.
        INSTANCE.sendToServer(packet);
    }
}
