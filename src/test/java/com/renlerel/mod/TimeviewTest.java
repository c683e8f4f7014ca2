/*
 * Drives the mod through the server's console lines and checks replies and return values for tick
 * crediting, ranking, name lookup with its permission gate, persistence and rollover. Each test
 * gets a new server over a temporary folder, while the mod and tick counter carry over between
 * tests.
 */
package com.renlerel.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.BusBuilder;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TimeviewTest {

    @Rule
    public TemporaryFolder world = new TemporaryFolder();

    private final List<String> replies = new ArrayList<>();
    private MinecraftServer server;

    @BeforeClass
    public static void loadMod() {
        // Once, as the game bus is static; so is the tick count, so each test ticks by twenties.
        new TimeviewMod(BusBuilder.builder().build());
    }

    @Before
    public void start() {
        server = new MinecraftServer(world.getRoot().toPath());
    }

    /**
     * Runs each line with a source at the given permission level, keeps only this call's replies
     * and returns the last line's result.
     */
    private int run(int level, String... lines) {
        replies.clear();
        int result = 0;
        for (String line : lines) {
            result = server.run(line, new CommandSourceStack(server, level, r -> replies.add(r.getString())));
        }
        return result;
    }

    @Test
    public void countsOnlinePlayersEveryTwentyTicksAndRanksThem() {
        // 19 ticks leave the counter one short of 20, so nothing is credited yet.
        assertEquals(0, run(2, "join Alex", "tick 19", "timeview weekly"));
        assertEquals(List.of("No playtime data recorded yet."), replies);
        // Alex gets 1 s from tick 1, 60 s alongside Steve, then 71980/20 = 3599 s alone, so 3660 s
        // = 1h 1m; Steve gets 1200/20 = 60 s = 1m.
        run(2, "tick 1", "join Steve", "tick 1200", "leave Steve", "tick 71980");
        assertEquals(2, run(2, "timeview weekly"));
        assertEquals(List.of("=== Weekly playtime ===", "1. Alex - 1h 1m", "2. Steve - 1m"), replies);
    }

    @Test
    public void findsOnePlayerByNameInAnyCaseForOperatorsOnly() {
        // 1801220/20 = 90061 s = 86400 + 3600 + 60 + 1, shown as 1d 1h 1m.
        assertEquals(1, run(2, "join Alex", "tick 1801220", "timeview all aLEX"));
        assertEquals(List.of("Alex - All-time: 1d 1h 1m"), replies);
        assertEquals(0, run(2, "timeview all Bob"));
        assertEquals(List.of("No playtime data found for 'Bob'."), replies);
        // At level 1 a node's requirement fails, so the dispatcher finds no match and throws.
        assertThrows(IllegalArgumentException.class, () -> run(1, "timeview all Alex"));
    }

    @Test
    public void totalsSurviveARestart() throws Exception {
        run(2, "join Alex", "tick 1200");
        server.overworld().getDataStorage().save();
        start();
        assertEquals(1, run(2, "timeview all"));
        assertEquals(List.of("=== All-time playtime ===", "1. Alex - 1m"), replies);
    }

    @Test
    public void loadResetsDailyOnANewDayAndWeeklyOnANewWeek() {
        PlaytimeManager manager = new PlaytimeManager();
        manager.addSecond(UUID.randomUUID(), "Alex");
        LocalDate today = LocalDate.now();
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        CompoundTag tag = manager.save(new CompoundTag(), null);
        // Yesterday as the day resets only daily time, while this week's Monday keeps weekly,
        // giving 0, 1, 1.
        tag.putString("currentDay", today.minusDays(1).toString());
        tag.putString("currentWeekStart", monday.toString());
        assertEquals(List.of(0L, 1L, 1L), totalsAfterLoad(tag));
        // A week start one week back resets weekly time too.
        tag.putString("currentWeekStart", monday.minusWeeks(1).toString());
        assertEquals(List.of(0L, 0L, 1L), totalsAfterLoad(tag));
    }

    private static List<Long> totalsAfterLoad(CompoundTag tag) {
        PlaytimeManager manager = PlaytimeManager.load(tag, null);
        manager.checkRollover();
        PlaytimeManager.Entry e = manager.getEntries().values().iterator().next();
        return List.of(e.dailySeconds, e.weeklySeconds, e.allTimeSeconds);
    }
}
