/*
 * Credits every online player with one second of playtime on each twentieth server tick, through
 * the overworld's PlaytimeManager, and registers TimeviewCommand when commands are built; the tick
 * count lives in one static field.
 */
package com.renlerel.mod;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class PlaytimeEvents {

    /**
     * Runs from 0 to 19 between credits; being static, it carries over to a new server in the same
     * JVM.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        TimeviewCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // The server runs 20 ticks a second, and addSecond adds one second a call.
        if (++tickCounter < 20) return;
        tickCounter = 0;
        MinecraftServer server = event.getServer();
        PlaytimeManager manager = PlaytimeManager.get(server.overworld());
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            manager.addSecond(player.getUUID(), player.getName().getString());
        }
    }
}
