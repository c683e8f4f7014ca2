// Stand-in for Minecraft's CommandSourceStack: who runs a command.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public record CommandSourceStack(MinecraftServer getServer, int permissionLevel, Consumer<Component> replies) {

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /**
     * broadcastToOps is ignored; Minecraft would also notify other operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        replies.accept(message.get());
    }

    public void sendFailure(Component message) {
        replies.accept(message);
    }
}
