// Stand-in for Minecraft 1.19.2's BlockBehaviour: block properties (material, strength, collision, ticking) and the overridable state hooks.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.Material;
import java.util.function.ToIntFunction;

public abstract class BlockBehaviour {
    protected final Material f_60443_; // material
    protected final boolean f_60445_; // hasCollision
    protected final float f_60444_; // explosionResistance
    protected final boolean f_60446_; // isRandomlyTicking
    protected final SoundType f_60447_; // soundType
    protected final float f_60448_, f_60449_, f_60450_; // friction, speedFactor, jumpFactor
    protected final Properties f_60439_; // properties

    public BlockBehaviour(Properties p) {
        this.f_60439_ = p; this.f_60443_ = p.material; this.f_60445_ = p.hasCollision; this.f_60444_ = p.explosionResistance;
        this.f_60446_ = p.isRandomlyTicking; this.f_60447_ = p.soundType; this.f_60448_ = p.friction; this.f_60449_ = p.speedFactor; this.f_60450_ = p.jumpFactor;
    }
    public boolean m_6724_(BlockState state) { return f_60446_; } // isRandomlyTicking
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { this.m_213897_(state, level, pos, random); } // randomTick
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {} // tick
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {} // onPlace
    /**
     * Empty here; vanilla removes the block entity when the position changes to a different block.
     */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {} // onRemove
    public Material hostMaterial() { return f_60443_; }
    public boolean hostNoDrops() { return f_60439_.noDrops; }
    public float m_7325_() { return f_60444_; } // getExplosionResistance
    public float m_49961_() { return f_60449_; } // getSpeedFactor

    public static class Properties {
        Material material;
        boolean hasCollision = true, canOcclude = true, isRandomlyTicking, requiresCorrectToolForDrops, noDrops;
        /**
         * Friction and jumpFactor have no setters here, so they always keep these defaults, unlike
         * vanilla's friction and jumpFactor builders.
         */
        float destroyTime, explosionResistance, friction = 0.6F, speedFactor = 1.0F, jumpFactor = 1.0F;
        SoundType soundType = SoundType.f_56742_;
        /**
         * Has no setter in this stub, unlike vanilla's lightLevel, so it stays at zero light.
         */
        ToIntFunction<BlockState> lightEmission = s -> 0;

        private Properties(Material material) { this.material = material; }
        public static Properties m_60939_(Material m) { return new Properties(m); } // of
        public static Properties m_60926_(BlockBehaviour b) { // copy
            Properties o = b.f_60439_, p = new Properties(o.material);
            p.hasCollision = o.hasCollision; p.canOcclude = o.canOcclude; p.isRandomlyTicking = o.isRandomlyTicking; p.requiresCorrectToolForDrops = o.requiresCorrectToolForDrops;
            p.noDrops = o.noDrops; p.destroyTime = o.destroyTime; p.explosionResistance = o.explosionResistance; p.friction = o.friction; p.speedFactor = o.speedFactor;
            p.jumpFactor = o.jumpFactor; p.soundType = o.soundType; p.lightEmission = o.lightEmission;
            return p;
        }
        public Properties m_60910_() { hasCollision = false; canOcclude = false; return this; } // noCollission
        public Properties m_60955_() { canOcclude = false; return this; } // noOcclusion
        public Properties m_60956_(float f) { speedFactor = f; return this; } // speedFactor
        public Properties m_60918_(SoundType s) { soundType = s; return this; } // sound
        public Properties m_60913_(float destroy, float resist) { destroyTime = destroy; explosionResistance = Math.max(0.0F, resist); return this; } // strength
        public Properties m_60966_() { return m_60978_(0.0F); } // instabreak
        public Properties m_60978_(float f) { return m_60913_(f, f); } // strength
        public Properties m_60977_() { isRandomlyTicking = true; return this; } // randomTicks
        /**
         * Only sets a flag read through hostNoDrops; vanilla instead points the block's loot table
         * at the empty one.
         */
        public Properties m_60993_() { noDrops = true; return this; } // noDrops
        public Properties m_60999_() { requiresCorrectToolForDrops = true; return this; } // requiresCorrectToolForDrops
    }
}
