package com.github.lanvezo.ability.skill.unique;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;
import com.github.lanvezo.entity.skill.SpatialTargetCube;
import com.github.lanvezo.registry.entity.PetalsEntityTypes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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

public class SpatialTransferenceSkill extends Skill {
    // Learning cost
    private final double learnCost = 2000; 
    
    // Number of modes
    private final int numModes = 2; // Spatial Exchange and Aggressive Transfer
    
    // Skill costs and parameters
    private static final double SPATIAL_EXCHANGE_MP_COST = 300.0;
    private static final double AGGRESSIVE_TRANSFER_MP_COST = 400.0;
    private static final double MAX_EXCHANGE_RANGE = 80.0;
    private static final double MAX_AGGRESSIVE_RANGE = 20.0;
    private static final double EXCHANGE_CUBE_SIZE = 2.0;
    private static final double AGGRESSIVE_CUBE_SIZE = 1.0;
    
    public SpatialTransferenceSkill() {
        super(Skill.SkillType.UNIQUE);
    }
    
    @Override
    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("petalsdereincarnation", "textures/skill/unique/spatial_transference.png");
    }
    
    @Override
    public double getObtainingEpCost() {
        return 30000;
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
        if (reverse) {
            // Modes wrap within 1..2: forward from 2 gives 1, and reverse from 1 gives 2.
            return instance.getMode() == 1 ? 2 : instance.getMode() - 1;
        } else {
            return instance.getMode() == 2 ? 1 : instance.getMode() + 1;
        }
    }
    
    @Override
    public Component getModeName(int curMode) {
        MutableComponent name;
        switch (curMode) {
            case 1 -> // Spatial Exchange
                    name = Component.m_237115_("petalsdereincarnation.skill.mode.spatial_transference.exchange");
            case 2 -> // Aggressive Transfer
                    name = Component.m_237115_("petalsdereincarnation.skill.mode.spatial_transference.aggressive");
            // Any other mode number yields an empty name rather than null.
            default -> name = Component.m_237119_();
        }
        return name;
    }
    
    // This skill never ticks
    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return false;
    }
    
    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // No tick functionality for this skill
    }
    
    // Scroll changes the cube's range
    @Override
    public void onScroll(ManasSkillInstance instance, LivingEntity entity, double delta) {
        CompoundTag tag = instance.getOrCreateTag();
        
        // Get max range based on mode
        double maxRange = instance.getMode() == 1 ? MAX_EXCHANGE_RANGE : MAX_AGGRESSIVE_RANGE;
        // A missing key reads as 0, which counts as unset and starts from the mode maximum. A
        // stored value above the cap is only corrected by the clamp below. Example: a stored 80 in
        // aggressive mode, scrolled one notch down, gives 75, which is clamped to 20. The floor is
        // always 5.
        double currentRange = tag.m_128459_("range");
        
        // Initialize default range if needed
        if (currentRange == 0) {
            currentRange = maxRange;
        }
        
        // Adjust range based on scroll direction
        double newRange = currentRange + (delta * 5.0); // Each scroll notch changes by 5 blocks
        
        // Clamp range between minimum and maximum
        newRange = Math.max(5.0, Math.min(newRange, maxRange));
        
        // Save the new range
        tag.m_128347_("range", newRange);
        instance.markDirty();
        
        // Update cube if it exists
        if (entity instanceof Player player && !player.f_19853_.f_46443_) {
            SpatialTargetCube cube = findExistingCube(player);
            if (cube != null) {
                // Update the cube's max range
                cube.setMaxRange(newRange);
            }
            
            // Send range update message to player
            player.m_5661_(
                Component.m_237110_("petalsdereincarnation.skill.spatial_transference.range", 
                    String.format("%.1f", newRange))
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.AQUA)),
                true
            );
        }
    }
    
    // Pressing while sneaking toggles block swapping, otherwise starts targeting
    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player) {
            if (player.f_19853_.f_46443_) return;
            
            // Sneaking toggles block swapping
            if (player.m_6144_()) {
                // A sneaking press only toggles; it neither creates nor removes a cube.
                toggleBlockSwapping(instance, player);
                return;
            }
            
            // Start targeting for the current mode
            createTargetingCube(instance, player);
        }
    }
    
    // Toggle whether to swap blocks
    private void toggleBlockSwapping(ManasSkillInstance instance, Player player) {
        CompoundTag tag = instance.getOrCreateTag();
        // A missing key reads as false, so the first toggle turns swapping on. The flag only has
        // an effect in exchange mode once the skill is mastered.
        boolean currentState = tag.m_128471_("swapBlocks");
        tag.m_128379_("swapBlocks", !currentState);
        instance.markDirty();
        
        // Send message about block swapping state
        if (!currentState) { // Was off, now on
            player.m_5661_(
                Component.m_237115_("petalsdereincarnation.skill.spatial_transference.block_swap_on")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)),
                true
            );
        } else { // Was on, now off
            player.m_5661_(
                Component.m_237115_("petalsdereincarnation.skill.spatial_transference.block_swap_off")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)),
                true
            );
        }
        
        // Play sound
        player.f_19853_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12490_, SoundSource.PLAYERS, 0.5f, 1.0f);
    }
    
    // Update cube size and range while held
    @Override
    public boolean onHeld(ManasSkillInstance instance, LivingEntity entity, int heldTick) {
        if (entity instanceof Player player) {
            if (player.f_19853_.f_46443_) return false;
            
            // Update existing cube's properties
            SpatialTargetCube cube = findExistingCube(player);
            if (cube != null) {
                CompoundTag tag = instance.getOrCreateTag();
                double cubeSize = instance.getMode() == 1 ? EXCHANGE_CUBE_SIZE : AGGRESSIVE_CUBE_SIZE;
                double maxRange = instance.getMode() == 1 ? MAX_EXCHANGE_RANGE : MAX_AGGRESSIVE_RANGE;
                // A missing or over-cap range falls back to the mode maximum for the cube only.
                // Unlike createTargetingCube, the substitute is not written to the tag.
                double currentRange = tag.m_128459_("range");
                
                // Initialize default range if needed
                if (currentRange == 0 || currentRange > maxRange) {
                    currentRange = maxRange;
                }
                
                // Update the cube's properties
                cube.setCubeSize(cubeSize);
                cube.setMaxRange(currentRange);
            }
            
            // Holding never reports completion; this always returns false.
            return false;
        }
        return false;
    }
    
    // Execute the skill on release
    @Override
    public void onRelease(ManasSkillInstance instance, LivingEntity entity, int heldTicks) {
        // The cube is removed after either mode, even when the handler returned early for lack of
        // MP, range or targets. Any other mode number only removes the cube.
        if (entity instanceof Player player) {
            // Check which skill to use based on mode
            switch (instance.getMode()) {
                case 1 -> // Spatial Exchange
                        handleSpatialExchange(instance, player);
                case 2 -> // Aggressive Transfer
                        handleAggressiveTransfer(instance, player);
            }
            
            // Remove the cube after use
            removeCube(player);
        }
    }
    
    // Replaces any existing target cube with a new one
    private void createTargetingCube(ManasSkillInstance instance, Player player) {
        // Remove any existing cube first
        removeCube(player);
        
        // Create new targeting cube
        CompoundTag tag = instance.getOrCreateTag();
        double cubeSize = instance.getMode() == 1 ? EXCHANGE_CUBE_SIZE : AGGRESSIVE_CUBE_SIZE;
        double maxRange = instance.getMode() == 1 ? MAX_EXCHANGE_RANGE : MAX_AGGRESSIVE_RANGE;
        
        // Get player's current scroll-set range, or use max range if not set
        double currentRange = tag.m_128459_("range");
        // Both modes share one "range" key, so a stored 80 from exchange exceeds the aggressive
        // cap of 20 and falls back to 20. The substitute is written back to the tag.
        if (currentRange == 0 || currentRange > maxRange) {
            currentRange = maxRange;
            tag.m_128347_("range", currentRange);
        }
        
        SpatialTargetCube cube = new SpatialTargetCube(
            PetalsEntityTypes.SPATIAL_TARGET_CUBE.get(),
            player.f_19853_
        );
        
        cube.setOwner(player);
        cube.setCubeSize(cubeSize);
        cube.setMaxRange(currentRange);
        
        // Position the cube at initial target location
        Vec3 initialPos = findTargetPosition(player, currentRange);
        // The position is set before the cube is added to the level.
        cube.m_6034_(initialPos.f_82479_, initialPos.f_82480_, initialPos.f_82481_);
        
        player.f_19853_.m_7967_(cube);
    }
    
    // Finds the player's existing target cube
    private SpatialTargetCube findExistingCube(Player player) {
        // Only cubes within 100 blocks of the player's bounding box are found, so a cube left
        // farther away is neither reused nor removed. Ownership is compared by reference. If
        // several cubes match, the first one returned is used.
        List<SpatialTargetCube> cubes = player.f_19853_.m_6443_(
            SpatialTargetCube.class,
            player.m_20191_().m_82400_(100.0),
            cube -> cube.getOwner() == player
        );
        
        return cubes.isEmpty() ? null : cubes.get(0);
    }
    
    // Removes the player's existing target cube
    private void removeCube(Player player) {
        SpatialTargetCube cube = findExistingCube(player);
        if (cube != null) {
            cube.m_146870_();
        }
    }
    
    // Finds a position to target based on player's look vector
    private Vec3 findTargetPosition(Player player, double maxRange) {
        Vec3 start = player.m_146892_();
        Vec3 lookVec = player.m_20154_();
        // The ray runs maxRange blocks from the eye along the look direction. When nothing is hit,
        // the cube is placed at that end point, possibly in open air.
        Vec3 end = start.m_82549_(lookVec.m_82490_(maxRange));
        
        // First try to hit an entity
        EntityHitResult entityResult = ProjectileUtil.m_37304_(
            player.f_19853_, player, start, end,
            new AABB(start, end).m_82400_(1.0),
            entity -> !entity.m_5833_() && entity.m_6084_() && entity != player
        );
        
        if (entityResult != null) {
            // Entities are tested before blocks, and the entity test ignores terrain. An entity on
            // the ray is therefore chosen even if a block lies nearer.
            return entityResult.m_82450_();
        }
        
        // If no entity was hit, check for block
        BlockHitResult blockResult = player.f_19853_.m_45547_(new ClipContext(
            start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player
        ));
        
        if (blockResult.m_6662_() != HitResult.Type.MISS) {
            return blockResult.m_82450_();
        }
        
        // If nothing was hit, return position at max range
        return end;
    }
    
    // Spatial Exchange - Swap positions with the entities in the target area
    private void handleSpatialExchange(ManasSkillInstance instance, Player player) {
        boolean isMastered = instance.isMastered(player);
        // Mastery halves the cost: 300 becomes 150.
        double mpCost = isMastered ? SPATIAL_EXCHANGE_MP_COST / 2 : SPATIAL_EXCHANGE_MP_COST;
        
        // Check if player has enough MP
        if (SkillHelper.outOfMagicule(player, mpCost)) {
            player.m_5661_(
                Component.m_237115_("petalsdereincarnation.skill.spatial_transference.no_mp")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)),
                true
            );
            return;
        }
        
        // Find target cube
        SpatialTargetCube cube = findExistingCube(player);
        if (cube == null) return;
        
        // The cube is looked up after the MP check but before the drain, so a missing cube or a
        // target that is too far costs no MP.
        Vec3 targetPos = cube.m_20182_();
        Vec3 playerPos = player.m_20182_();
        
        // Check if target is in range
        if (playerPos.m_82554_(targetPos) > MAX_EXCHANGE_RANGE) {
            player.m_5661_(
                Component.m_237115_("petalsdereincarnation.skill.spatial_transference.too_far")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)),
                true
            );
            return;
        }
        
        // Drain MP
        SkillHelper.drainMP(player, player, mpCost, false);
        
        // Create a special AOE to capture entities in the target area
        if (player.f_19853_ instanceof ServerLevel serverLevel) {
            // Store the information about entities to be teleported
            Vec3 originalPlayerPos = playerPos;
            
            // Store entities near the target location to be teleported to the player
            AABB targetBox = new AABB(
                targetPos.f_82479_ - EXCHANGE_CUBE_SIZE, targetPos.f_82480_ - EXCHANGE_CUBE_SIZE, targetPos.f_82481_ - EXCHANGE_CUBE_SIZE,
                targetPos.f_82479_ + EXCHANGE_CUBE_SIZE, targetPos.f_82480_ + EXCHANGE_CUBE_SIZE, targetPos.f_82481_ + EXCHANGE_CUBE_SIZE
            );

            // Entities are captured before anything moves. The player is passed as the excluded
            // entity, so it is never moved twice. The map keeps each entity's position at cast
            // time.
            List<Entity> targetEntities = serverLevel.m_45933_(player, targetBox);

            Map<Entity, Vec3> entityPositions = new HashMap<>();
            for (Entity e : targetEntities) {
               entityPositions.put(e, e.m_20182_());
            }

            // Try to swap blocks if enabled and mastered
            CompoundTag tag = instance.getOrCreateTag();
            boolean swapBlocks = tag.m_128471_("swapBlocks");
            
            if (swapBlocks && isMastered) {
                // Blocks are swapped before anyone teleports, with the player's feet position as
                // one center. This runs only when the toggle is on and the skill is mastered.
                exchangeBlocks(serverLevel, originalPlayerPos, targetPos, EXCHANGE_CUBE_SIZE);
            }

            // Teleport the player
            player.m_6021_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);
            player.m_146922_(player.m_146908_());
            player.m_146926_(player.m_146909_());

            // Now teleport entities to player's starting position
            for (Map.Entry<Entity, Vec3> entry : entityPositions.entrySet()) {
               Entity e = entry.getKey();
               // Each entity keeps its offset from the cube center. One at target + (1, 0, -2)
               // lands at start + (1, 0, -2).
               Vec3 offset = entry.getValue().m_82546_(targetPos);
               Vec3 newPos = originalPlayerPos.m_82549_(offset);
               e.m_6021_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);
            }
            
            // Play effects
            spawnTeleportEffect(serverLevel, originalPlayerPos);
            spawnTeleportEffect(serverLevel, targetPos);
            
            serverLevel.m_6263_(null, originalPlayerPos.f_82479_, originalPlayerPos.f_82480_, originalPlayerPos.f_82481_,
                    SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.0f);
            
            serverLevel.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                    SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0f, 1.0f);
        }
        
        // Increase mastery
        addMasteryPoint(instance, player);
    }

    // Swaps blocks positioned within the cube
    private void exchangeBlocks(ServerLevel level, Vec3 pos1, Vec3 pos2, double radius) {
        // Both centers are turned into block positions, so the two areas are offset by whole
        // blocks only.
        BlockPos center1 = new BlockPos(pos1);
        BlockPos center2 = new BlockPos(pos2);
        // The radius is rounded up, so the default 2.0 gives offsets -2..2. That is 125 cells per
        // area, a cube one block wider than the 4-block entity box.
        int r = (int)Math.ceil(radius);
        
        // Store blocks from both areas
        Map<BlockPos, BlockState> area1Blocks = new HashMap<>();
        Map<BlockPos, BlockState> area2Blocks = new HashMap<>();
        
        // Collect blocks from both areas
        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    BlockPos offset = new BlockPos(x, y, z);
                    BlockPos blockPos1 = center1.m_121955_(offset);
                    BlockPos blockPos2 = center2.m_121955_(offset);
                    
                    // Store original blocks
                    area1Blocks.put(blockPos1, level.m_8055_(blockPos1));
                    area2Blocks.put(blockPos2, level.m_8055_(blockPos2));
                }
            }
        }
        
        // Swap blocks
        for (Map.Entry<BlockPos, BlockState> entry : area1Blocks.entrySet()) {
            BlockPos pos = entry.getKey();
            // Offsets from center1 map to the same offsets from center2. Every state was read
            // before this pass, so a write here never changes what a later iteration reads. Where
            // the areas overlap, the loop below keeps stepping by the center shift until it leaves
            // area 1. Example: centers one block apart on x with r = 2: the cell at center1 - 2
            // first maps to center1 - 1, which area 1 covers, so it walks on to center2 + 2. If
            // the walk leaves area 2 as well, nothing is written. When both centers match, the
            // walk is skipped and each cell gets its own state back.
            BlockPos correspondingPos2 = center2.m_121955_(pos.m_121996_(center1));
            // Where the areas overlap, follow the shift on to the block that area 1 does not cover
            while (!center1.equals(center2) && area1Blocks.containsKey(correspondingPos2))
                correspondingPos2 = correspondingPos2.m_121955_(center2.m_121996_(center1));
            
            if (area2Blocks.containsKey(correspondingPos2)) {
                // Flag 3 asks for neighbour updates and a client sync for each placed block.
                level.m_7731_(pos, area2Blocks.get(correspondingPos2), 3);
            }
        }
        
        // This pass runs second, so in cells both areas share it overwrites what the first pass
        // wrote with area-1 states.
        for (Map.Entry<BlockPos, BlockState> entry : area2Blocks.entrySet()) {
            BlockPos pos = entry.getKey();
            BlockPos correspondingPos1 = center1.m_121955_(pos.m_121996_(center2));
            
            if (area1Blocks.containsKey(correspondingPos1)) {
                level.m_7731_(pos, area1Blocks.get(correspondingPos1), 3);
            }
        }
    }
    
    // Aggressive Transfer - Damage living entities inside the cube
    private void handleAggressiveTransfer(ManasSkillInstance instance, Player player) {
        boolean isMastered = instance.isMastered(player);
        // Mastery halves the cost: 400 becomes 200.
        double mpCost = isMastered ? AGGRESSIVE_TRANSFER_MP_COST / 2 : AGGRESSIVE_TRANSFER_MP_COST;
        
        // Check if player has enough MP
        if (SkillHelper.outOfMagicule(player, mpCost)) {
            player.m_5661_(
                Component.m_237115_("petalsdereincarnation.skill.spatial_transference.no_mp")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)),
                true
            );
            return;
        }
        
        // Find target cube
        SpatialTargetCube cube = findExistingCube(player);
        if (cube == null) return;
        
        Vec3 targetPos = cube.m_20182_();
        
        // Check if target is in range
        if (player.m_20182_().m_82554_(targetPos) > MAX_AGGRESSIVE_RANGE) {
            player.m_5661_(
                Component.m_237115_("petalsdereincarnation.skill.spatial_transference.too_far")
                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)),
                true
            );
            return;
        }
        
        // Drain MP
        SkillHelper.drainMP(player, player, mpCost, false);
        
        // Find entity at target position
        if (player.f_19853_ instanceof ServerLevel serverLevel) {
            // Create a box for the hit detection
            AABB targetBox = new AABB(
                targetPos.f_82479_ - AGGRESSIVE_CUBE_SIZE, targetPos.f_82480_ - AGGRESSIVE_CUBE_SIZE, targetPos.f_82481_ - AGGRESSIVE_CUBE_SIZE,
                targetPos.f_82479_ + AGGRESSIVE_CUBE_SIZE, targetPos.f_82480_ + AGGRESSIVE_CUBE_SIZE, targetPos.f_82481_ + AGGRESSIVE_CUBE_SIZE
            );
            
            // Find living entities in the target area
            List<LivingEntity> targets = serverLevel.m_6443_(
                LivingEntity.class, targetBox, e -> e != player && e.m_6084_());

            // MP has already been drained at this point, but returning here skips the mastery
            // point.
            if (targets.isEmpty()) {
                player.m_5661_(
                    Component.m_237115_("petalsdereincarnation.skill.spatial_transference.no_target")
                        .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.YELLOW)),
                    true
                );
                return;
            }
            
            // Calculate damage
            float baseDamage = isMastered ? 8.0f : 5.0f;
            // Example: mastery 40 and not mastered gives 5 + 40 × 0.05 = 7 damage to each target.
            int mastery = instance.getMastery();
            float masteryBonus = mastery * 0.05f;
            float damage = baseDamage + masteryBonus;
            
            // Damage all targets
            for (LivingEntity target : targets) {
                // Use spatial damage
                DamageSource damageSource = TensuraDamageSources.indirectElementalAttack("spatial", player, player, mpCost, instance, false);
                TensuraDamageSource tensuraSource = DamageSourceHelper.turnTensura(damageSource).setSpatial();
                
                target.m_6469_(tensuraSource, damage);
                
                // Spawn particles
                spawnDistortionEffect(serverLevel, target.m_20182_());
            }
            
            // Play sound
            serverLevel.m_6263_(null, targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_,
                    SoundEvents.f_11983_, SoundSource.PLAYERS, 1.0f, 0.5f);
        }
        
        // Increase mastery
        addMasteryPoint(instance, player);
    }
    
    // Visual effects
    private void spawnTeleportEffect(ServerLevel level, Vec3 pos) {
        // Swirling portal effect
        for (int i = 0; i < 30; i++) {
            // Offsets are uniform within one block either way, centered one block above pos.
            double offsetX = (level.f_46441_.m_188500_() - 0.5) * 2.0;
            double offsetY = (level.f_46441_.m_188500_() - 0.5) * 2.0;
            double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 2.0;
            
            level.m_8767_(ParticleTypes.f_123760_,
                    pos.f_82479_ + offsetX, pos.f_82480_ + offsetY + 1.0, pos.f_82481_ + offsetZ,
                    1, 0, 0, 0, 0.1);
        }
    }
    
    private void spawnDistortionEffect(ServerLevel level, Vec3 pos) {
        // Create a quick distortion effect
        for (int i = 0; i < 20; i++) {
            // Offsets are uniform within half a block either way, centered one block above pos.
            double offsetX = (level.f_46441_.m_188500_() - 0.5) * 1.0;
            double offsetY = (level.f_46441_.m_188500_() - 0.5) * 1.0;
            double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 1.0;
            
            level.m_8767_(ParticleTypes.f_123789_,
                    pos.f_82479_ + offsetX, pos.f_82480_ + offsetY + 1.0, pos.f_82481_ + offsetZ,
                    1, 0, 0, 0, 0.05);
        }
    }
}
