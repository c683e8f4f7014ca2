/*
 * Keeps per-player playtime counters in seconds (all-time, weekly, daily) as world saved data
 * under DATA_NAME in the overworld's data storage. Callers add one second at a time with
 * addSecond. Before each increment and before any read, checkRollover compares the system date
 * against the stored day and Monday week start, and zeroes the daily or weekly counters when
 * either has moved. save and load round-trip those dates and one compound per player through NBT,
 * and setDirty marks the data to be written.
 */
package com.renlerel.mod;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class PlaytimeManager extends SavedData {

    public static final String DATA_NAME = "timeview_playtime";

    /**
     * Counters for one player; name is overwritten on every addSecond, so it follows the most
     * recent name passed in.
     */
    public static class Entry {
        public String name;
        public long allTimeSeconds;
        public long weeklySeconds;
        public long dailySeconds;
    }

    private final Map<UUID, Entry> entries = new HashMap<>();
    /**
     * Taken from the system clock for fresh data; load replaces both dates with the stored ones,
     * so a restart on a later day still triggers a rollover.
     */
    private LocalDate currentDay = LocalDate.now();
    private LocalDate currentWeekStart = startOfWeek(currentDay);

    private static LocalDate startOfWeek(LocalDate date) {
        // ISO day values run from Monday=1 to Sunday=7, so a Thursday (4) steps back 3 days to
        // Monday and a Monday steps back 0.
        return date.minusDays(date.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue());
    }

    public static Factory<PlaytimeManager> factory() {
        // The third argument is the data-fix type, left null here.
        return new Factory<>(PlaytimeManager::new, PlaytimeManager::load, null);
    }

    public static PlaytimeManager get(ServerLevel overworld) {
        // Returns the cached instance, or reads it through load, or builds an empty one with the
        // constructor on first use.
        return overworld.getDataStorage().computeIfAbsent(factory(), DATA_NAME);
    }

    public void addSecond(UUID uuid, String name) {
        // Runs first, so a second counted just after midnight goes into the new day's total.
        checkRollover();
        Entry e = entries.computeIfAbsent(uuid, k -> new Entry());
        e.name = name;
        e.allTimeSeconds++;
        e.weeklySeconds++;
        e.dailySeconds++;
        setDirty();
    }

    /**
     * The day and week checks are independent: a new day inside the same week clears only daily
     * counts, while a new Monday clears both. A clock moved backwards also changes the dates and
     * resets counts.
     */
    public void checkRollover() {
        LocalDate today = LocalDate.now();
        if (!today.equals(currentDay)) {
            currentDay = today;
            for (Entry e : entries.values()) e.dailySeconds = 0;
            setDirty();
        }
        LocalDate weekStart = startOfWeek(today);
        if (!weekStart.equals(currentWeekStart)) {
            currentWeekStart = weekStart;
            for (Entry e : entries.values()) e.weeklySeconds = 0;
            setDirty();
        }
    }

    /**
     * Returns the live map itself, so changes made through it reach the saved data.
     */
    public Map<UUID, Entry> getEntries() {
        return entries;
    }

    public List<Map.Entry<UUID, Entry>> sortedBy(ToLongFunction<Entry> field) {
        return entries.entrySet().stream()
                .sorted((a, b) -> Long.compare(field.applyAsLong(b.getValue()), field.applyAsLong(a.getValue())))
                .collect(Collectors.toList());
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        // Dates are stored as ISO strings, which LocalDate.parse reads back in load.
        tag.putString("currentDay", currentDay.toString());
        tag.putString("currentWeekStart", currentWeekStart.toString());
        ListTag list = new ListTag();
        for (Map.Entry<UUID, Entry> mapEntry : entries.entrySet()) {
            Entry e = mapEntry.getValue();
            CompoundTag entryTag = new CompoundTag();
            entryTag.putUUID("uuid", mapEntry.getKey());
            // A null name is written as an empty string.
            entryTag.putString("name", e.name == null ? "" : e.name);
            entryTag.putLong("allTime", e.allTimeSeconds);
            entryTag.putLong("weekly", e.weeklySeconds);
            entryTag.putLong("daily", e.dailySeconds);
            list.add(entryTag);
        }
        tag.put("players", list);
        return tag;
    }

    public static PlaytimeManager load(CompoundTag tag, HolderLookup.Provider provider) {
        PlaytimeManager manager = new PlaytimeManager();
        // If a key is absent, the constructor's dates from today stay in place.
        if (tag.contains("currentDay")) manager.currentDay = LocalDate.parse(tag.getString("currentDay"));
        if (tag.contains("currentWeekStart")) manager.currentWeekStart = LocalDate.parse(tag.getString("currentWeekStart"));
        // With the compound type given, a missing or mismatched list comes back empty, so the
        // manager loads with no players.
        ListTag list = tag.getList("players", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entryTag = list.getCompound(i);
            UUID uuid = entryTag.getUUID("uuid");
            Entry e = new Entry();
            e.name = entryTag.getString("name");
            e.allTimeSeconds = entryTag.getLong("allTime");
            e.weeklySeconds = entryTag.getLong("weekly");
            e.dailySeconds = entryTag.getLong("daily");
            // If a UUID appears twice, the later compound replaces the earlier one.
            manager.entries.put(uuid, e);
        }
        return manager;
    }
}
