// Stand-in for Minecraft's ServerPlayer, with an offline-mode UUID.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public record ServerPlayer(String name) {

    public UUID getUUID() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public Component getName() {
        return Component.literal(name);
    }
}
