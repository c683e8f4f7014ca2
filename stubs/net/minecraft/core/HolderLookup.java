// Stand-in for Minecraft's HolderLookup: its Provider is only handed on.
package net.minecraft.core;

public interface HolderLookup {

    /**
     * Declares no methods, unlike Minecraft's, which looks up registries.
     */
    interface Provider {
    }
}
