/*
 * Holds mutable state shared across the process through static fields: a list of Long ids and an
 * id-to-id map that iterates in insertion order.
 */
package com.ss.android.buzz.immersive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ImmersiveCache {
    public static final ImmersiveCache instance = new ImmersiveCache();
    public static List<Long> idList = new ArrayList();
    public static Map<Long, Long> idMap = new LinkedHashMap();

    /**
     * Both getters return the live static collections, so changes made through them are seen by
     * every caller.
     */
    public final List<Long> getIdList() {
        return idList;
    }

    public final Map<Long, Long> getIdMap() {
        return idMap;
    }
}
