/*
 * Keeps a process-wide map from a ROM string to its list of hacks. putAll fills it from room info
 * and get reads it, and both lock the same map.
 */
package com.quaterel.app.models;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameHacksRegistry {
    private static final Map<String, List<GameHack>> CACHE = new HashMap<>();

    public static List<GameHack> get(String rom) {
        if (rom == null) return Collections.emptyList();
        synchronized (CACHE) {
            List<GameHack> list = CACHE.get(rom);
            // A null or unknown ROM yields an empty immutable list, never null.
            return list != null ? list : Collections.emptyList();
        }
    }

    public static void putAll(List<RoomsInfo> rooms) {
        if (rooms == null) return;
        synchronized (CACHE) {
            for (RoomsInfo room : rooms) {
                String rom = room.getRom();
                List<GameHack> hacks = room.getHacks();
                // A room without hacks leaves any earlier entry in place, while a later room with
                // the same ROM replaces it.
                if (rom != null && hacks != null && !hacks.isEmpty()) {
                    CACHE.put(rom, hacks);
                }
            }
        }
    }
}
