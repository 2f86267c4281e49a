// Stand-in for Minecraft 1.19.2's InteractionResult: outcome of a use/interaction.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, CONSUME_PARTIAL, PASS, FAIL;

    public boolean m_19077_() { return this == SUCCESS || this == CONSUME || this == CONSUME_PARTIAL; } // consumesAction
    public boolean m_19080_() { return this == SUCCESS; } // shouldSwing
    public boolean m_146666_() { return this == SUCCESS || this == CONSUME; } // shouldAwardStats
    public static InteractionResult m_19078_(boolean clientSide) { return clientSide ? SUCCESS : CONSUME; } // sidedSuccess
}
