// Stand-in for Minecraft's dedicated server, with its console.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Scanner;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final PlayerList playerList = new PlayerList(new ArrayList<>());
    private final ServerLevel overworld;

    public MinecraftServer(Path worldFolder) {
        overworld = new ServerLevel(new DimensionDataStorage(worldFolder.resolve("data")));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /** Runs a console line: "join NAME", "leave NAME", "tick N" or a command. */
    public int run(String line, CommandSourceStack source) {
        String[] words = line.split(" ", 2);
        switch (words[0]) {
            case "join" -> playerList.getPlayers().add(new ServerPlayer(words[1]));
            case "leave" -> playerList.getPlayers().remove(new ServerPlayer(words[1]));
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    // Only the Post event is posted, where NeoForge posts a Pre event before each
                    // tick too.
                    NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
                }
            }
            default -> {
                return dispatcher.execute(line, source);
            }
        }
        return 0;
    }

    public static void main(String[] args) throws Exception {
        Class.forName(args[0]).getConstructor(IEventBus.class).newInstance(BusBuilder.builder().build());
        MinecraftServer server = new MinecraftServer(Path.of("world"));
        CommandSourceStack console = new CommandSourceStack(server, 4, reply -> System.out.println(reply.getString()));
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) {
            try {
                server.run(line, console);
            } catch (RuntimeException e) {
                System.out.println(e.getMessage());
            }
        }
        // Data is saved only on stop and never while running, where Minecraft also autosaves
        // periodically.
        server.overworld.getDataStorage().save();
    }
}
