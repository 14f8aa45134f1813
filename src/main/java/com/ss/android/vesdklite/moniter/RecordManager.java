/*
 * Collects named timing values in a string map. On flush, it merges in
 * LERecorderLite.getMapByType, builds one JSONObject, passes it to the listener with the same
 * string as key and category, and resets. reset clears both this map and LERecorderLite. One
 * shared instance is reached through getInstance.
 */
package com.ss.android.vesdklite.moniter;

import com.ss.android.vesdklite.record.LERecorderLite;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordManager {

    public RecordListener listener;
    public Map<String, String> records = new HashMap<>();

    public void reset() {
        LERecorderLite.reset();
        if (records != null) {
            records.clear();
        }
    }

    public void flush() {
        Map<String, String> beTimeMap = LERecorderLite.getMapByType();
        if (beTimeMap != null && records != null) {
            // putAll runs after any putTime calls, so recorder entries overwrite local entries
            // that share a key.
            records.putAll(beTimeMap);
        }
        if (records != null && records.size() > 0) {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, String> entry : records.entrySet()) {
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // With no listener set, the JSON is built and then discarded.
            if (listener != null) {
                listener.onRecordFinished("iesve_veeditor_record_finish", "iesve_veeditor_record_finish", jsonObject);
            }
        }
        // This runs even when nothing was reported, so every flush leaves both stores empty for
        // the next round.
        reset();
    }

    public void putTime(String key, long time) {
        if (records != null) {
            records.put(key, String.valueOf(time));
        }
    }

    /**
     * INSTANCE is created when the holder class is first initialized, which getInstance triggers.
     * The field is public and not final, so it can be reassigned.
     */
    public static final class InstanceHolder {
        public static RecordManager INSTANCE = new RecordManager();

        public static RecordManager get() {
            return INSTANCE;
        }
    }

    public static RecordManager getInstance() {
        return InstanceHolder.get();
    }

    private RecordManager() {
    }

    public interface RecordListener {
        void onRecordFinished(String key, String category, JSONObject jsonObject);
    }
}
