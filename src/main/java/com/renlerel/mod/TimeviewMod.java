/*
 * Mod entry point for the timeview mod id; its constructor registers the PlaytimeEvents class on
 * NeoForge's game event bus.
 */
package com.renlerel.mod;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

@Mod(TimeviewMod.MOD_ID)
public class TimeviewMod {

    public static final String MOD_ID = "timeview";

    public TimeviewMod(IEventBus modEventBus) {
        NeoForge.EVENT_BUS.register(PlaytimeEvents.class);
    }
}
