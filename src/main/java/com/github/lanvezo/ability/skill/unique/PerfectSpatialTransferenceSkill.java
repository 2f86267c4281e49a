/*
 * Runs a four-mode skill whose press, hold, release and scroll callbacks share state kept in the
 * skill instance's tag: a "range", a "swapBlocks" flag, a "waypoints" list and a
 * "selectedWaypoint" index. Modes 1 and 2 spawn a SpatialTargetCube on press and resize it while
 * held. On release they read the cube's position and either swap the player and nearby entities
 * with the target area or damage living entities in a small box, then remove the cube. Mode 3
 * opens a waypoint menu. Mode 4 teleports the player and nearby non-player entities to the
 * selected waypoint after a hold of at least five ticks. Each action checks MP before acting and
 * drains it, and mastery halves most costs and raises the waypoint cap.
 */
package com.github.lanvezo.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;
import com.github.lanvezo.entity.skill.SpatialTargetCube;
import com.github.lanvezo.menu.WaypointMenu;
import com.github.lanvezo.registry.entity.PetalsEntityTypes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class PerfectSpatialTransferenceSkill extends Skill {
    /**
     * Returned as the learning cost.
     */
    private final double learnCost = 3000;
    /**
     * Bounds the wrap-around in nextMode and matches the four cases handled in getModeName.
     */
    private final int numModes = 4;

    /**
     * MP cost per action. All except the registration cost are halved once the instance is
     * mastered, so the exchange drops from 200 to 100 and the waypoint teleport from 1000 to 500.
     */
    private static final double SPATIAL_EXCHANGE_MP_COST = 200;
    private static final double AGGRESSIVE_TRANSFER_MP_COST = 400;
    private static final double WAYPOINT_REGISTER_MP_COST = 100;
    private static final double WAYPOINT_TELEPORT_MP_COST = 1000;
    /**
     * Upper bounds, in blocks, both for the range stored in the tag and for the player-to-cube
     * distance checked on release. MAX_EXCHANGE_RANGE also sets how far findExistingCube searches.
     */
    private static final double MAX_EXCHANGE_RANGE = 120;
    private static final double MAX_AGGRESSIVE_RANGE = 25;
    /**
     * Half-widths of the target boxes. Each box spans the cube position plus or minus this value,
     * so 2.5 gives a 5-block-wide box and 1.0 gives a 2-block-wide one.
     */
    private static final double EXCHANGE_CUBE_SIZE = 2.5;
    private static final double AGGRESSIVE_CUBE_SIZE = 1.0;

    public PerfectSpatialTransferenceSkill() {
        super(SkillType.UNIQUE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/unique/perfect_spatial_transference.png");
    }

    @Override
    public double getObtainingEpCost() {
        return 50000.0;
    }

    @Override
    public double learningCost() {
        return learnCost;
    }

    @Override
    public int modes() {
        return numModes;
    }

    @Override
    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        // The mode wraps at both ends. Going back from mode 1 gives 4 and going forward from 4
        // gives 1; any other mode moves by one.
        if (reverse)
            return instance.getMode() == 1 ? numModes : instance.getMode() - 1;
        return instance.getMode() == numModes ? 1 : instance.getMode() + 1;
    }

    @Override
    public Component getModeName(int curMode) {
        return switch (curMode) {
            case 1 -> Component.m_237115_("petalsdereincarnation.skill.mode.perfect_spatial_transference.exchange");
            case 2 -> Component.m_237115_("petalsdereincarnation.skill.mode.perfect_spatial_transference.aggressive");
            case 3 -> Component.m_237115_("petalsdereincarnation.skill.mode.perfect_spatial_transference.register_waypoint");
            case 4 -> Component.m_237115_("petalsdereincarnation.skill.mode.perfect_spatial_transference.teleport_waypoint");
            // Mode numbers outside 1 to 4 yield m_237119_ rather than throwing.
            default -> Component.m_237119_();
        };
    }

    /**
     * Returning false here, together with the empty onTick, means the skill does no per-tick work.
     * All behaviour comes from the press, hold, release and scroll callbacks.
     */
    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // Only Player holders act. The next check returns early when the level's f_46443_ flag is
        // set, so the cube and the menu are created only where that flag is false.
        if (!(entity instanceof Player player)) return;
        if (player.f_19853_.f_46443_) return;

        int mode = instance.getMode();

        // Handle block swapping toggle (only in exchange modes)
        if ((mode == 1 || mode == 2) && player.m_6144_()) {
            toggleBlockSwapping(instance, player);
            return;
        }

        if (mode == 1 || mode == 2) {
            // Exchange and Aggressive modes: spawn cube on key press
            createTargetingCube(instance, player);
        } else if (mode == 3) {
            // Mode 3: Open waypoint management menu
            openWaypointMenu(instance, player);
        }
        // Mode 4: Nothing happens on pressed, wait for release
    }

    /**
     * Inverts the stored "swapBlocks" boolean, which reads false when absent, so the first toggle
     * turns it on. The message colour follows the new state: green when swapping was just enabled,
     * red when it was disabled.
     */
    private void toggleBlockSwapping(ManasSkillInstance instance, Player player) {
        CompoundTag tag = instance.getOrCreateTag();
        boolean currentState = tag.m_128471_("swapBlocks");
        tag.m_128379_("swapBlocks", !currentState);
        instance.markDirty();

        // currentState holds the old value, so false here means swapping has just been turned on.
        if (!currentState) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.spatial_transference.block_swap_on")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), true);
        } else {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.spatial_transference.block_swap_off")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
        }

        player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12490_, SoundSource.PLAYERS, 0.5f, 1.0f);
    }

    /**
     * Runs repeatedly while the key is held and only adjusts a cube that already exists. The range
     * read from the tag is clamped to the mode's maximum here but not written back, so the tag
     * keeps its old value. Always returns false.
     */
    @Override
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTick) {
        if (!(entity instanceof Player player)) return false;
        if (player.f_19853_.f_46443_) return false;

        int mode = instance.getMode();

        // Mode 1 and 2: Update cube size and range while held
        if (mode == 1 || mode == 2) {
            SpatialTargetCube cube = findExistingCube(player);
            if (cube != null) {
                CompoundTag tag = instance.getOrCreateTag();

                // Set fixed cube size based on mode
                double cubeSize = mode == 1 ? EXCHANGE_CUBE_SIZE : AGGRESSIVE_CUBE_SIZE;
                double maxRange = mode == 1 ? MAX_EXCHANGE_RANGE : MAX_AGGRESSIVE_RANGE;

                // Initialize range to max if not set
                double currentRange = tag.m_128459_("range");
                // A missing range reads as 0 and becomes the maximum. A range of 120 left over
                // from mode 1 is cut to 25 in mode 2.
                if (currentRange == 0 || currentRange > maxRange) {
                    currentRange = maxRange;
                }

                // Update cube with current size and range
                cube.setCubeSize(cubeSize);
                cube.setMaxRange(currentRange);
            }
        }

        return false;
    }

    @Override
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        if (!(entity instanceof Player player)) return;

        int mode = instance.getMode();

        // Modes 1 and 2 call removeCube after acting, even when the action stopped early for lack
        // of MP, range or target.
        switch (mode) {
            case 1 -> {
                // Mode 1: Execute spatial exchange
                handleSpatialExchange(instance, player);
                removeCube(player);
            }
            case 2 -> {
                // Mode 2: Execute aggressive transfer
                handleAggressiveTransfer(instance, player);
                removeCube(player);
            }
            case 3 -> {
                // Mode 3: Nothing on release
            }
            case 4 -> {
                // Mode 4: Check if player held long enough (0.25 seconds = 5 ticks)
                if (heldTicks >= 5) {
                    handleTeleportToWaypoint(instance, player);
                }
            }
        }
    }

    /**
     * In mode 4 scrolling picks a waypoint. In every other mode it moves the stored range by 5
     * blocks per unit of delta.
     */
    @Override
    public void onScroll(ManasSkillInstance instance, LivingEntity entity, double delta) {
        if (!(entity instanceof Player player)) return;

        int mode = instance.getMode();

        if (mode == 4) {
            // Mode 4: Cycle through waypoints
            CompoundTag tag = instance.getOrCreateTag();
            int currentSelection = tag.m_128451_("selectedWaypoint");
            ListTag waypoints = tag.m_128437_("waypoints", 10);

            // With no waypoints the stored selection is left as it is, which also avoids a modulo
            // by zero below.
            if (waypoints.isEmpty()) return;

            // Scroll through waypoints
            if (delta > 0) {
                // Both directions wrap. With three waypoints, going up from index 2 gives (2 + 1)
                // % 3 = 0.
                currentSelection = (currentSelection + 1) % waypoints.size();
            } else {
                // The size is added before the modulo because Java's % keeps the sign of a
                // negative left side. With three waypoints, going down from 0 gives (0 - 1 + 3) %
                // 3 = 2 instead of -1.
                currentSelection = (currentSelection - 1 + waypoints.size()) % waypoints.size();
            }

            tag.m_128405_("selectedWaypoint", currentSelection);
            instance.markDirty();

            // The name is looked up from the freshly stored index, so the message matches the new
            // selection.
            String waypointName = getWaypointName(instance, currentSelection);
            if (waypointName != null) {
                player.m_5661_(Component.m_237113_("Selected: " + waypointName)
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)), true);
            }
            return;
        }

        CompoundTag tag = instance.getOrCreateTag();

        // Every mode other than 1, including mode 3, falls back to the 25-block aggressive
        // maximum.
        double maxRange = mode == 1 ? MAX_EXCHANGE_RANGE : MAX_AGGRESSIVE_RANGE;

        double currentRange = tag.m_128459_("range");

        // Initialize if not set
        if (currentRange == 0) currentRange = maxRange;

        // Adjust range
        double newRange = currentRange + (delta * 5.0);
        // Clamped to the range 5 to maxRange. In mode 1, an unset range starts at 120: a delta of
        // -1 gives 115, and +1 gives 125, which is cut back to 120. The floor of 5 keeps the
        // stored value above zero, so the unset check above never resets a scrolled range.
        newRange = Math.max(5.0, Math.min(newRange, maxRange));
        tag.m_128347_("range", newRange);
        instance.markDirty();

        // Update visualization
        if (!player.f_19853_.f_46443_) {
            SpatialTargetCube cube = findExistingCube(player);
            if (cube != null) {
                cube.setMaxRange(newRange);
            }

            player.m_5661_(Component.m_237110_("petalsdereincarnation.skill.spatial_transference.range",
                    String.format("%.1f", newRange)).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)), true);
        }
    }

    /**
     * Caps the number of registered waypoints at 5, or at 10 once the instance is mastered.
     */
    private int getMaxWaypoints(ManasSkillInstance instance, Player player) {
        // Base max is 5 waypoints
        int maxWaypoints = 5;

        // If mastered, increase to 10 waypoints
        if (instance.isMastered(player)) {
            maxWaypoints = 10;
        }

        return maxWaypoints;
    }

    private void openWaypointMenu(ManasSkillInstance instance, Player player) {
        // Only a ServerPlayer can be sent a screen through NetworkHooks; any other player returns
        // here.
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        CompoundTag tag = instance.getOrCreateTag();
        tag.m_128437_("waypoints", 10);

        // Get max waypoints for this player
        int maxWaypoints = getMaxWaypoints(instance, player);

        // Create a simple container menu for waypoint management
        NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                (containerId, inventory, p) -> new WaypointMenu(containerId, inventory, p),
                Component.m_237115_("petalsdereincarnation.menu.waypoint_management")
        ), buf -> {
            // Send max waypoints and current waypoint data to client
            buf.writeInt(maxWaypoints);
            // The reading side must take the int cap first and then the tag, matching this write
            // order. The whole instance tag is sent, not just the waypoint list.
            buf.m_130079_(tag);
        });

        serverPlayer.m_6330_(SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    /**
     * The steps run in a fixed order: MP check, cap check, then drain, so a full list costs no MP.
     * The name uses the count before adding, so with two waypoints stored the new one is "Waypoint
     * 3".
     */
    private void handleRegisterWaypoint(ManasSkillInstance instance, Player player) {
        // Check MP cost
        double mpCost = WAYPOINT_REGISTER_MP_COST;

        if (SkillHelper.outOfMagicule(player, mpCost)) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.spatial_transference.no_mp")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        CompoundTag tag = instance.getOrCreateTag();
        ListTag waypoints = tag.m_128437_("waypoints", 10);

        // Get max waypoints for this player
        int maxWaypoints = getMaxWaypoints(instance, player);

        // Check if max waypoints reached
        if (waypoints.size() >= maxWaypoints) {
            player.m_5661_(Component.m_237113_("Maximum waypoints reached! (" + maxWaypoints + ")")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Consume MP
        SkillHelper.drainMP(player, player, mpCost, false);

        // Generate waypoint name
        String waypointName = "Waypoint " + (waypoints.size() + 1);

        // Create waypoint entry
        CompoundTag waypoint = new CompoundTag();
        waypoint.m_128359_("name", waypointName);
        waypoint.m_128347_("x", player.m_20185_());
        waypoint.m_128347_("y", player.m_20186_());
        waypoint.m_128347_("z", player.m_20189_());
        // The dimension is stored as a string; handleTeleportToWaypoint compares it as a plain
        // string against the current level's.
        waypoint.m_128359_("dimension", player.f_19853_.m_46472_().m_135782_().toString());
        waypoints.add(waypoint);

        // Puts the extended list back under "waypoints" in the instance tag.
        tag.m_128365_("waypoints", waypoints);
        instance.markDirty();

        player.m_5661_(Component.m_237113_("Waypoint registered: " + waypointName)
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);

        // Spawn particles and play sound
        if (player.f_19853_ instanceof ServerLevel serverLevel) {
            spawnTeleportEffect(serverLevel, player.m_20182_());
            serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11871_, SoundSource.PLAYERS, 1.0f, 1.5f);
        }

        // Add mastery points
        this.addMasteryPoint(instance, player);
    }

    /**
     * The order is MP check, empty-list check, index repair, same-dimension check, and only then
     * the drain. A refusal for lack of MP, no waypoints or another dimension therefore costs
     * nothing.
     */
    private void handleTeleportToWaypoint(ManasSkillInstance instance, Player player) {
        // Check if mastered for reduced cost
        boolean isMastered = instance.isMastered(player);
        double mpCost = isMastered ? WAYPOINT_TELEPORT_MP_COST / 2 : WAYPOINT_TELEPORT_MP_COST;

        // Check MP cost
        if (SkillHelper.outOfMagicule(player, mpCost)) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.spatial_transference.no_mp")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        CompoundTag tag = instance.getOrCreateTag();
        ListTag waypoints = tag.m_128437_("waypoints", 10);
        int selectedIndex = tag.m_128451_("selectedWaypoint");

        // Check if waypoints exist
        if (waypoints.isEmpty()) {
            player.m_5661_(Component.m_237113_("No waypoints registered! Use Mode 3 to register.")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Validate waypoint index
        if (selectedIndex >= waypoints.size()) {
            selectedIndex = 0;
            tag.m_128405_("selectedWaypoint", 0);
        }

        // Get waypoint
        CompoundTag waypoint = waypoints.m_128728_(selectedIndex);
        double x = waypoint.m_128459_("x");
        double y = waypoint.m_128459_("y");
        double z = waypoint.m_128459_("z");
        String dimensionStr = waypoint.m_128461_("dimension");
        String name = waypoint.m_128461_("name");

        // Check if in same dimension
        if (!player.f_19853_.m_46472_().m_135782_().toString().equals(dimensionStr)) {
            player.m_5661_(Component.m_237113_("Cannot teleport to different dimension!")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Consume MP
        SkillHelper.drainMP(player, player, mpCost, false);

        if (player.f_19853_ instanceof ServerLevel serverLevel) {
            // Store original position
            Vec3 originalPos = player.m_20182_();
            Vec3 targetPos = new Vec3(x, y, z);

            // Find entities around player (entities in 5 block radius will follow)
            AABB searchBox = new AABB(
                originalPos.f_82479_ - 5, originalPos.f_82480_ - 5, originalPos.f_82481_ - 5,
                originalPos.f_82479_ + 5, originalPos.f_82480_ + 5, originalPos.f_82481_ + 5
            );
            // The box reaches 5 blocks each way from the player, a 10-block cube. It keeps only
            // entities that pass m_6084_ and are not Player instances, so other players never
            // follow.
            List<Entity> nearbyEntities = serverLevel.m_6249_(player, searchBox,
                entity -> entity.m_6084_() && !(entity instanceof Player));

            // Store relative positions of entities
            Map<Entity, Vec3> entityOffsets = new HashMap<>();
            for (Entity e : nearbyEntities) {
                Vec3 offset = e.m_20182_().m_82546_(originalPos);
                entityOffsets.put(e, offset);
            }

            // Teleport player
            player.m_6021_(x, y, z);
            player.m_146922_(player.m_146908_());
            player.m_146926_(player.m_146909_());

            // Teleport entities to new location with same relative position
            for (Map.Entry<Entity, Vec3> entry : entityOffsets.entrySet()) {
                Entity e = entry.getKey();
                Vec3 offset = entry.getValue();
                Vec3 newPos = targetPos.m_82549_(offset);
                e.m_6021_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);
            }

            // Spawn teleport effects
            spawnTeleportEffect(serverLevel, originalPos);
            spawnTeleportEffect(serverLevel, targetPos);

            // Play teleport sounds
            serverLevel.m_6263_(null, originalPos.f_82479_, originalPos.f_82480_, originalPos.f_82481_,
                    SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.0f);
            serverLevel.m_6263_(null, x, y, z,
                    SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.0f);

            // The count in the message is the size of the follower list found above, and it is
            // left out when that list is empty.
            player.m_5661_(Component.m_237113_("Teleported to: " + name +
                (nearbyEntities.isEmpty() ? "" : " (+" + nearbyEntities.size() + " entities)"))
                .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)), false);
        }

        // Add mastery points
        this.addMasteryPoint(instance, player);
    }

    /**
     * Returns null for any index outside the list, negatives included. The scroll handler then
     * shows no message.
     */
    private String getWaypointName(ManasSkillInstance instance, int index) {
        CompoundTag tag = instance.getOrCreateTag();
        ListTag waypoints = tag.m_128437_("waypoints", 10);

        if (index < 0 || index >= waypoints.size()) {
            return null;
        }

        CompoundTag waypoint = waypoints.m_128728_(index);
        return waypoint.m_128461_("name");
    }

    /**
     * MP is checked before the cube lookup but drained only once a cube exists within 120 blocks.
     * A missing or distant cube therefore costs nothing.
     */
    private void handleSpatialExchange(ManasSkillInstance instance, Player player) {
        // Check if mastered for reduced cost
        boolean isMastered = instance.isMastered(player);
        double mpCost = isMastered ? SPATIAL_EXCHANGE_MP_COST / 2 : SPATIAL_EXCHANGE_MP_COST;

        // Check MP cost
        if (SkillHelper.outOfMagicule(player, mpCost)) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.spatial_transference.no_mp")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Find the cube
        SpatialTargetCube cube = findExistingCube(player);
        if (cube == null) return;

        // The cube's own position is the exchange target. onRelease removes the cube after this
        // method returns.
        Vec3 targetPos = cube.m_20182_();
        Vec3 playerPos = player.m_20182_();

        // Check distance
        if (playerPos.m_82554_(targetPos) > MAX_EXCHANGE_RANGE) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.spatial_transference.too_far")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Consume MP
        SkillHelper.drainMP(player, player, mpCost, false);

        if (player.f_19853_ instanceof ServerLevel serverLevel) {
            Vec3 originalPlayerPos = playerPos;

            // Find all entities in target area (5x5x5 box) - skip player
            AABB targetBox = new AABB(
                targetPos.f_82479_ - EXCHANGE_CUBE_SIZE, targetPos.f_82480_ - EXCHANGE_CUBE_SIZE, targetPos.f_82481_ - EXCHANGE_CUBE_SIZE,
                targetPos.f_82479_ + EXCHANGE_CUBE_SIZE, targetPos.f_82480_ + EXCHANGE_CUBE_SIZE, targetPos.f_82481_ + EXCHANGE_CUBE_SIZE
            );
            List<Entity> targetEntities = serverLevel.m_45933_(player, targetBox);

            // Store entity positions before swapping
            Map<Entity, Vec3> entityPositions = new HashMap<>();
            for (Entity e : targetEntities) {
                entityPositions.put(e, e.m_20182_());
            }

            // Check if block swapping is enabled
            CompoundTag tag = instance.getOrCreateTag();
            boolean swapBlocks = tag.m_128471_("swapBlocks");

            // Block swapping (only if enabled and mastered)
            if (swapBlocks && isMastered) {
                // The block swap runs before anyone moves, centred on the player's old position
                // and on the cube position.
                exchangeBlocks(serverLevel, originalPlayerPos, targetPos, EXCHANGE_CUBE_SIZE);
            }

            // Teleport player
            player.m_6021_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);
            player.m_146922_(player.m_146908_());
            player.m_146926_(player.m_146909_());

            // Swap entities
            for (Map.Entry<Entity, Vec3> entry : entityPositions.entrySet()) {
                Entity e = entry.getKey();
                Vec3 offset = entry.getValue().m_82546_(targetPos);
                Vec3 newPos = originalPlayerPos.m_82549_(offset);
                e.m_6021_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);
            }

            // Spawn teleport effects
            spawnTeleportEffect(serverLevel, originalPlayerPos);
            spawnTeleportEffect(serverLevel, targetPos);

            // Play teleport sounds
            serverLevel.m_6263_(null, originalPlayerPos.f_82479_, originalPlayerPos.f_82480_, originalPlayerPos.f_82481_,
                    SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.0f);
            serverLevel.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                    SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.0f);
        }

        // Add mastery points
        this.addMasteryPoint(instance, player);
    }

    /**
     * Unlike the exchange, MP is drained here before the target search, so an empty box still
     * costs the full cost.
     */
    private void handleAggressiveTransfer(ManasSkillInstance instance, Player player) {
        // Check if mastered for reduced cost
        boolean isMastered = instance.isMastered(player);
        double mpCost = isMastered ? AGGRESSIVE_TRANSFER_MP_COST / 2 : AGGRESSIVE_TRANSFER_MP_COST;

        // Check MP cost
        if (SkillHelper.outOfMagicule(player, mpCost)) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.spatial_transference.no_mp")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Find the cube
        SpatialTargetCube cube = findExistingCube(player);
        if (cube == null) return;

        Vec3 targetPos = cube.m_20182_();
        Vec3 playerPos = player.m_20182_();

        // Check distance
        if (playerPos.m_82554_(targetPos) > MAX_AGGRESSIVE_RANGE) {
            player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.spatial_transference.too_far")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), true);
            return;
        }

        // Consume MP
        SkillHelper.drainMP(player, player, mpCost, false);

        if (player.f_19853_ instanceof ServerLevel serverLevel) {
            // Find LivingEntity at target location
            AABB targetBox = new AABB(
                targetPos.f_82479_ - AGGRESSIVE_CUBE_SIZE, targetPos.f_82480_ - AGGRESSIVE_CUBE_SIZE, targetPos.f_82481_ - AGGRESSIVE_CUBE_SIZE,
                targetPos.f_82479_ + AGGRESSIVE_CUBE_SIZE, targetPos.f_82480_ + AGGRESSIVE_CUBE_SIZE, targetPos.f_82481_ + AGGRESSIVE_CUBE_SIZE
            );
            // Every living entity in the 2-block-wide box around the cube that passes m_6084_ and
            // is not the caster is hit, so one release can damage several.
            List<LivingEntity> targets = serverLevel.m_6443_(LivingEntity.class, targetBox,
                    e -> e != player && e.m_6084_());

            if (targets.isEmpty()) {
                player.m_5661_(Component.m_237115_("petalsdereincarnation.skill.spatial_transference.no_target")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)), true);
                return;
            }

            // Calculate damage: base 8 damage (16 if mastered), bonus +0.05 per mastery level
            float baseDamage = isMastered ? 16.0f : 8.0f;
            int mastery = instance.getMastery();
            float masteryBonus = mastery * 0.05f;
            float damage = baseDamage + masteryBonus;

            // Apply spatial damage
            for (LivingEntity target : targets) {
                // A fresh source is built for each target, carrying the MP cost and the instance,
                // and is then turned into a spatial one.
                DamageSource damageSource = TensuraDamageSources.indirectElementalAttack(
                        "spatial",
                        player,
                        player,
                        mpCost,
                        instance,
                        false
                );
                TensuraDamageSource tensuraSource = DamageSourceHelper.turnTensura(damageSource).setSpatial();
                target.m_6469_(tensuraSource, damage);

                // Spawn targeting effect
                spawnDistortionEffect(serverLevel, target.m_20182_());
            }

            // Play sound
            serverLevel.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                    SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0f, 0.5f);
        }

        // Add mastery points
        this.addMasteryPoint(instance, player);
    }

    /**
     * Removing the previous cube first keeps one cube per player, which findExistingCube relies on
     * when it takes the first match.
     */
    private void createTargetingCube(ManasSkillInstance instance, Player player) {
        // Remove existing cube if any
        removeCube(player);

        CompoundTag tag = instance.getOrCreateTag();

        // Set fixed cube size based on mode
        double cubeSize = instance.getMode() == 1 ? EXCHANGE_CUBE_SIZE : AGGRESSIVE_CUBE_SIZE;
        double maxRange = instance.getMode() == 1 ? MAX_EXCHANGE_RANGE : MAX_AGGRESSIVE_RANGE;

        // Initialize range to max if not set
        double currentRange = tag.m_128459_("range");
        // Unlike onHeld, the clamped range is written back here. A range of 120 left from mode 1
        // is stored as 25 when mode 2 spawns its cube.
        if (currentRange == 0 || currentRange > maxRange) {
            currentRange = maxRange;
            tag.m_128347_("range", currentRange);
        }

        // Create new SpatialTargetCube entity
        SpatialTargetCube cube = new SpatialTargetCube(PetalsEntityTypes.SPATIAL_TARGET_CUBE.get(), player.f_19853_);
        cube.setOwner(player);
        cube.setCubeSize(cubeSize);
        cube.setMaxRange(currentRange);

        // Find initial position
        Vec3 initialPos = findTargetPosition(player, currentRange);
        cube.m_6034_(initialPos.f_82479_, initialPos.f_82480_, initialPos.f_82481_);

        player.f_19853_.m_7967_(cube);
    }

    /**
     * Searches a box grown by 120 blocks around the player for cubes whose owner is this same
     * player object. Returns the first match, or null when there is none; a cube farther out is
     * not found.
     */
    private SpatialTargetCube findExistingCube(Player player) {
        List<SpatialTargetCube> cubes = player.f_19853_.m_6443_(
                SpatialTargetCube.class,
                player.m_20191_().m_82400_(MAX_EXCHANGE_RANGE),
                cube -> cube.getOwner() == player
        );
        return cubes.isEmpty() ? null : cubes.get(0);
    }

    private void removeCube(Player player) {
        SpatialTargetCube cube = findExistingCube(player);
        if (cube != null) {
            cube.m_146870_();
        }
    }

    /**
     * Builds a segment from m_146892_ along lookVec scaled to maxRange, so a range of 25 ends 25
     * blocks out.
     */
    private Vec3 findTargetPosition(Player player, double maxRange) {
        Vec3 start = player.m_146892_();
        Vec3 lookVec = player.m_20154_();
        Vec3 end = start.m_82549_(lookVec.m_82490_(maxRange));

        // First, check for entity intersection
        EntityHitResult entityResult = ProjectileUtil.m_37304_(
                player.f_19853_,
                player,
                start,
                end,
                new AABB(start, end).m_82400_(1.0),
                entity -> !entity.m_5833_() && entity.m_6084_() && entity != player
        );

        // Entities are tested first, so an entity hit on the segment wins over any block hit.
        if (entityResult != null) {
            // Place cube at entity position
            return entityResult.m_82450_();
        }

        // If no entity hit, check for block intersection
        BlockHitResult result = player.f_19853_.m_45547_(new ClipContext(
                start,
                end,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                player
        ));

        // The block clip ignores fluids. A miss falls through to the segment's end point in open
        // air.
        if (result.m_6662_() != HitResult.Type.MISS) {
            return result.m_82450_();
        }

        // No block or entity hit, place at max range in air
        return end;
    }

    /**
     * Both areas are read into maps before any block is set, so every write copies a state from
     * before the swap. r = ceil(2.5) = 3 gives offsets from -3 to 3, a 7 by 7 by 7 cube of 343
     * positions per area. That is wider than the 5-block box used for entities.
     */
    private void exchangeBlocks(ServerLevel level, Vec3 pos1, Vec3 pos2, double radius) {
        BlockPos center1 = new BlockPos(pos1);
        BlockPos center2 = new BlockPos(pos2);

        int r = (int) Math.ceil(radius);

        // Stored block states of both areas
        Map<BlockPos, BlockState> area1Blocks = new HashMap<>();
        Map<BlockPos, BlockState> area2Blocks = new HashMap<>();

        // Collect blocks from both areas
        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    BlockPos offset = new BlockPos(x, y, z);
                    BlockPos blockPos1 = center1.m_121955_(offset);
                    BlockPos blockPos2 = center2.m_121955_(offset);

                    area1Blocks.put(blockPos1, level.m_8055_(blockPos1));
                    area2Blocks.put(blockPos2, level.m_8055_(blockPos2));
                }
            }
        }

        // Swap blocks
        for (Map.Entry<BlockPos, BlockState> entry : area1Blocks.entrySet()) {
            BlockPos pos = entry.getKey();
            // Maps a block in area 1 to the block at the same offset in area 2. For example, with
            // centres (0, 64, 0) and (4, 64, 0), the block (-3, 64, 0) maps to (1, 64, 0). That
            // block lies inside area 1, so the lookup steps by (4, 0, 0) to (5, 64, 0) and takes
            // its state.
            BlockPos correspondingPos2 = center2.m_121955_(pos.m_121996_(center1));
            // Where the areas overlap, follow the shift on to the block that area 1 does not cover
            while (!center1.equals(center2) && area1Blocks.containsKey(correspondingPos2)) {
                correspondingPos2 = correspondingPos2.m_121955_(center2.m_121996_(center1));
            }

            // When the areas do not overlap, the loop above never runs, and the lookup always
            // finds the matching area 2 position.
            if (area2Blocks.containsKey(correspondingPos2)) {
                level.m_7731_(pos, area2Blocks.get(correspondingPos2), 3);
            }
        }

        // Area 2 receives area 1's old states with no overlap handling. Positions covered by both
        // areas are written by this loop last. When both centres are the same block, each position
        // is set back to its own old state.
        for (Map.Entry<BlockPos, BlockState> entry : area2Blocks.entrySet()) {
            BlockPos pos = entry.getKey();
            BlockPos correspondingPos1 = center1.m_121955_(pos.m_121996_(center2));

            if (area1Blocks.containsKey(correspondingPos1)) {
                level.m_7731_(pos, area1Blocks.get(correspondingPos1), 3);
            }
        }
    }

    /**
     * Scatters 30 particles around pos, raised by 1 block. For each random draw d the offset is (d
     * - 0.5) × 2, so a draw of 0.75 gives 0.5.
     */
    private void spawnTeleportEffect(ServerLevel level, Vec3 pos) {
        for (int i = 0; i < 30; i++) {
            double offsetX = (level.f_46441_.m_188500_() - 0.5) * 2.0;
            double offsetY = (level.f_46441_.m_188500_() - 0.5) * 2.0;
            double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 2.0;

            level.m_8767_(
                    ParticleTypes.f_123760_,
                    pos.f_82479_ + offsetX,
                    pos.f_82480_ + offsetY + 1.0,
                    pos.f_82481_ + offsetZ,
                    1,
                    0, 0, 0,
                    0.1
            );
        }
    }

    /**
     * Uses the same pattern with 20 particles. The offsets are (d - 0.5) × 1, a tighter spread
     * than the teleport effect, and 0.05 is passed as the last argument.
     */
    private void spawnDistortionEffect(ServerLevel level, Vec3 pos) {
        for (int i = 0; i < 20; i++) {
            double offsetX = (level.f_46441_.m_188500_() - 0.5) * 1.0;
            double offsetY = (level.f_46441_.m_188500_() - 0.5) * 1.0;
            double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 1.0;

            level.m_8767_(
                    ParticleTypes.f_123789_,
                    pos.f_82479_ + offsetX,
                    pos.f_82480_ + offsetY + 1.0,
                    pos.f_82481_ + offsetZ,
                    1,
                    0, 0, 0,
                    0.05
            );
        }
    }
}
