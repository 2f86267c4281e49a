/*
 * Applies a player's waypoint request on the server to the waypoint list stored in the tag of
 * their PerfectSpatialTransferenceSkill instance. Each packet holds an action, a list index and a
 * name; encode writes them as enum, int and string, and decode reads them back in that order.
 * handle runs on the server thread, takes the first learned instance of the skill, and reads its
 * waypoints list of compound tags. It then branches: REGISTER appends the current position,
 * TELEPORT moves the player to an entry, and DELETE removes one. A failed check inside the switch
 * sends a chat message and returns before any change.
 */
package com.github.lanvezo.network.packet;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.lanvezo.ability.skill.unique.PerfectSpatialTransferenceSkill;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet for spatial waypoint management.
 * Handles register (create), teleport, and delete actions.
 */
public class WaypointActionPacket {
    private final Action action;
    /**
     * Read only by TELEPORT and DELETE, both of which bounds-check it; REGISTER ignores it.
     */
    private final int waypointIndex;
    /**
     * Read only by REGISTER and stored as given; nothing checks for duplicates, so two waypoints
     * may share a name.
     */
    private final String waypointName;

    public enum Action {
        REGISTER,   // Create new waypoint at current position
        TELEPORT,   // Teleport to selected waypoint
        DELETE      // Delete selected waypoint
    }

    public WaypointActionPacket(Action action, int waypointIndex, String waypointName) {
        this.action = action;
        this.waypointIndex = waypointIndex;
        this.waypointName = waypointName;
    }

    public static void encode(WaypointActionPacket packet, FriendlyByteBuf buf) {
        // The write order (enum, int, string) must match decode, whose constructor arguments are
        // evaluated left to right in the same order.
        buf.m_130068_(packet.action);
        buf.writeInt(packet.waypointIndex);
        buf.m_130070_(packet.waypointName);
    }

    public static WaypointActionPacket decode(FriendlyByteBuf buf) {
        return new WaypointActionPacket(buf.m_130066_(Action.class), buf.readInt(), buf.m_130277_());
    }

    public static void handle(WaypointActionPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Find the PerfectSpatialTransference skill
            SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                    .filter(instance -> instance.getSkill() instanceof PerfectSpatialTransferenceSkill)
                    .findFirst()
                    .ifPresent(instance -> {
                        CompoundTag tag = instance.getOrCreateTag();
                        // Tag type 10 selects compound entries; when the key is absent, getList
                        // returns a new empty list that is not yet attached to the tag.
                        ListTag waypoints = tag.m_128437_("waypoints", 10);

                        switch (packet.action) {
                            case REGISTER -> {
                                // The cap is 10 when mastered and 5 otherwise. An unmastered
                                // player who already holds 5 waypoints is refused before any
                                // magicules are checked or spent.
                                int maxWaypoints = instance.isMastered(player) ? 10 : 5;
                                if (waypoints.size() >= maxWaypoints) {
                                    player.m_213846_(Component.m_237113_("Maximum waypoints reached!"));
                                    return;
                                }

                                // Check magicule cost
                                double mpCost = 100.0;
                                // The flat cost of 100 is checked first and drained only after
                                // passing, so a failed check costs nothing.
                                if (SkillHelper.outOfMagicule(player, mpCost)) {
                                    player.m_213846_(Component.m_237113_("Not enough magicules!"));
                                    return;
                                }
                                SkillHelper.drainMP(player, player, mpCost, false);

                                // Add new waypoint
                                CompoundTag waypoint = new CompoundTag();
                                waypoint.m_128359_("name", packet.waypointName);
                                waypoint.m_128347_("x", player.m_20185_());
                                waypoint.m_128347_("y", player.m_20186_());
                                waypoint.m_128347_("z", player.m_20189_());
                                // The dimension is saved as its resource location text so that
                                // TELEPORT can compare it as a string.
                                waypoint.m_128359_("dimension", player.f_19853_.m_46472_().m_135782_().toString());

                                waypoints.add(waypoint);
                                // Putting the list back is what attaches it to the tag when
                                // getList returned a fresh empty list; markDirty then flags the
                                // instance as changed.
                                tag.m_128365_("waypoints", waypoints);
                                instance.markDirty();

                                player.m_213846_(Component.m_237113_("Waypoint registered: " + packet.waypointName));
                                player.m_6330_(SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0f, 1.5f);
                            }

                            case TELEPORT -> {
                                // Valid indices run from 0 to size minus 1, so with an empty list
                                // every index is rejected.
                                if (packet.waypointIndex < 0 || packet.waypointIndex >= waypoints.size()) {
                                    player.m_213846_(Component.m_237113_("Invalid waypoint!"));
                                    return;
                                }

                                // Check magicule cost (1000 for base, 500 for mastered)
                                boolean isMastered = instance.isMastered(player);
                                // The cost is 500 when mastered and 1000 otherwise. It is only
                                // checked here; the drain waits until the dimension check has
                                // passed, so a cross-dimension request is not charged.
                                double mpCost = isMastered ? 500.0 : 1000.0;
                                if (SkillHelper.outOfMagicule(player, mpCost)) {
                                    player.m_213846_(Component.m_237113_("Not enough magicules!"));
                                    return;
                                }

                                CompoundTag waypoint = waypoints.m_128728_(packet.waypointIndex);
                                double x = waypoint.m_128459_("x");
                                double y = waypoint.m_128459_("y");
                                double z = waypoint.m_128459_("z");
                                String dimensionStr = waypoint.m_128461_("dimension");
                                String name = waypoint.m_128461_("name");

                                // Check if same dimension
                                if (!player.f_19853_.m_46472_().m_135782_().toString().equals(dimensionStr)) {
                                    player.m_213846_(Component.m_237113_("Cannot teleport to different dimension!"));
                                    return;
                                }

                                // Drain magicule
                                SkillHelper.drainMP(player, player, mpCost, false);

                                // Teleport
                                ServerLevel level = player.m_9236_();
                                // The position is captured before the move so that the first sound
                                // plays at the departure point.
                                Vec3 originalPos = player.m_20182_();
                                player.m_6021_(x, y, z);

                                // Play effects at both locations
                                level.m_6263_(null, originalPos.f_82479_, originalPos.f_82480_, originalPos.f_82481_,
                                        SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);
                                level.m_6263_(null, x, y, z,
                                        SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);

                                player.m_213846_(Component.m_237113_("Teleported to: " + name));
                            }

                            case DELETE -> {
                                if (packet.waypointIndex < 0 || packet.waypointIndex >= waypoints.size()) {
                                    player.m_213846_(Component.m_237113_("Invalid waypoint!"));
                                    return;
                                }

                                // The name is read before removal so the confirmation message can
                                // still show it.
                                CompoundTag waypoint = waypoints.m_128728_(packet.waypointIndex);
                                String name = waypoint.m_128461_("name");
                                // Removing an entry shifts later entries down: deleting index 3
                                // from five entries moves the old index 4 to 3, so indices a
                                // client holds from before the delete can now point at different
                                // waypoints.
                                waypoints.remove(packet.waypointIndex);
                                tag.m_128365_("waypoints", waypoints);
                                instance.markDirty();

                                player.m_213846_(Component.m_237113_("Deleted waypoint: " + name));
                                player.m_6330_(SoundEvents.f_12018_, SoundSource.PLAYERS, 1.0f, 1.0f);
                            }
                        }
                    });
        });
        ctx.get().setPacketHandled(true);
    }
}
