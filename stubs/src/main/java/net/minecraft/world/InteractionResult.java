// Stand-in for Minecraft 1.20.1's InteractionResult (not the game's code): outcome of a use.
package net.minecraft.world;
public enum InteractionResult {
    SUCCESS, CONSUME, CONSUME_PARTIAL, PASS, FAIL;
    public boolean consumesAction() { return ordinal() < 3; }
}
