/*
 * Registers /timeview for command sources with permission level 2, with daily, weekly and all
 * subcommands. Without an argument, each subcommand lists every tracked player ranked by that
 * period's seconds; with a player word, it shows one player's total. Each handler fetches the
 * PlaytimeManager from the overworld and calls checkRollover, so stale daily or weekly counts are
 * zeroed before reading. It then picks the counter with fieldSelector and formats it with
 * formatDuration. The command result is the number of rows listed, 1 for a matched player, or 0
 * when nothing is found.
 */
package com.renlerel.mod;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.ToLongFunction;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class TimeviewCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("timeview")
                        .requires(source -> source.hasPermission(2))
                        .then(period("daily"))
                        .then(period("weekly"))
                        .then(period("all"))
        );
    }

    /**
     * The period string is captured by both lambdas and later mapped by fieldSelector and label,
     * where "all" falls to the default branches.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> period(String period) {
        return Commands.literal(period)
                .executes(ctx -> listTimes(ctx, period))
                .then(Commands.argument("player", StringArgumentType.word())
                        .executes(ctx -> singleTime(ctx, period)));
    }

    private static int listTimes(CommandContext<CommandSourceStack> ctx, String period) {
        CommandSourceStack source = ctx.getSource();
        ServerLevel overworld = source.getServer().overworld();
        PlaytimeManager manager = PlaytimeManager.get(overworld);
        manager.checkRollover();

        // Sorted by the same counter that each row prints, so rank order matches the numbers
        // shown.
        List<Map.Entry<UUID, PlaytimeManager.Entry>> sorted = manager.sortedBy(fieldSelector(period));
        if (sorted.isEmpty()) {
            source.sendSuccess(() -> Component.literal("No playtime data recorded yet."), false);
            // A result of 0 tells Brigadier that nothing was listed.
            return 0;
        }

        source.sendSuccess(() -> Component.literal("=== " + label(period) + " playtime ==="), false);
        int rank = 1;
        for (Map.Entry<UUID, PlaytimeManager.Entry> e : sorted) {
            long seconds = fieldSelector(period).applyAsLong(e.getValue());
            String line = rank + ". " + e.getValue().name + " - " + formatDuration(seconds);
            // line is a fresh local on each pass, which gives the Supplier lambda an effectively
            // final value.
            source.sendSuccess(() -> Component.literal(line), false);
            rank++;
        }
        return sorted.size();
    }

    private static int singleTime(CommandContext<CommandSourceStack> ctx, String period) {
        CommandSourceStack source = ctx.getSource();
        String targetName = StringArgumentType.getString(ctx, "player");
        ServerLevel overworld = source.getServer().overworld();
        PlaytimeManager manager = PlaytimeManager.get(overworld);
        manager.checkRollover();

        // Linear scan comparing stored names case-insensitively; the first hit in map order is
        // reported, so two UUIDs with the same name show only one of them.
        for (Map.Entry<UUID, PlaytimeManager.Entry> e : manager.getEntries().entrySet()) {
            if (e.getValue().name != null && e.getValue().name.equalsIgnoreCase(targetName)) {
                long seconds = fieldSelector(period).applyAsLong(e.getValue());
                String result = e.getValue().name + " - " + label(period) + ": " + formatDuration(seconds);
                source.sendSuccess(() -> Component.literal(result), false);
                return 1;
            }
        }

        source.sendFailure(Component.literal("No playtime data found for '" + targetName + "'."));
        return 0;
    }

    private static ToLongFunction<PlaytimeManager.Entry> fieldSelector(String period) {
        switch (period) {
            case "daily": return e -> e.dailySeconds;
            case "weekly": return e -> e.weeklySeconds;
            // Covers "all" and any other string.
            default: return e -> e.allTimeSeconds;
        }
    }

    private static String label(String period) {
        switch (period) {
            case "daily": return "Daily";
            case "weekly": return "Weekly";
            default: return "All-time";
        }
    }

    private static String formatDuration(long totalSeconds) {
        // Example: 90061 seconds gives 1 day, a remainder of 3661 gives 1 hour, and 90061 % 3600 =
        // 61 gives 1 minute, so the output is "1d 1h 1m". Leftover seconds are dropped, so 59
        // seconds prints "0m".
        long days = totalSeconds / 86400;
        long hours = (totalSeconds % 86400) / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append("d ");
        // Hours always appear after days, even at zero, so 86400 prints "1d 0h 0m".
        if (days > 0 || hours > 0) sb.append(hours).append("h ");
        sb.append(minutes).append("m");
        return sb.toString();
    }

}
