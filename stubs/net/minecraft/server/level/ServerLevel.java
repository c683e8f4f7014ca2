// Stand-in for Minecraft's ServerLevel: a world and its data.
package net.minecraft.server.level;

import net.minecraft.world.level.storage.DimensionDataStorage;

public record ServerLevel(DimensionDataStorage getDataStorage) {
}
