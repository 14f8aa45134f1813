// Stand-in for the maker's impression library: records for how long each bound item was on screen,
// per list, and hands the records out (packImpressions) as JSON.
package com.bytedance.article.common.impression;

import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class ImpressionManager<T> {
    private static class Record {
        ImpressionGroup group;
        Object item;
        long shownAt;
        long duration;
        int count;
    }

    private final Map<String, Record> records = new LinkedHashMap<>();
    private boolean paused;

    /** The item's value of the named impression getter (items of the app's own item types answer the same names). */
    private static Object read(Object item, String getter) {
        if (item instanceof ImpressionItem) {
            ImpressionItem known = (ImpressionItem) item;
            return getter.equals("getImpressionId") ? known.getImpressionId()
                    : getter.equals("getImpressionType") ? (Object) known.getImpressionType() : known.getImpressionExtras();
        }
        try {
            return item.getClass().getMethod(getter).invoke(item);
        } catch (Exception e) {
            return null;
        }
    }

    private static String key(ImpressionGroup group, Object item) {
        return (group == null ? "" : group.getListType() + ":" + group.getKeyName()) + "/" + read(item, "getImpressionType") + ":" + read(item, "getImpressionId");
    }

    /** Records the item while the view (an impression view) is on screen. */
    public void bindImpression(ImpressionGroup group, T item, Object view) {
        if (item != null && view instanceof ImpressionView) {
            ((ImpressionView) view).bindImpression(this, group, item);
        }
    }

    public void recordImpression(ImpressionGroup group, T item, Object view) { bindImpression(group, item, view); }

    public void bind(ImpressionGroup group, T item, Object view) { bindImpression(group, item, view); }

    public void pauseImpression() { pauseImpressions(); }

    public void resumeImpression() { resumeImpressions(); }

    public void startImpression() { resumeImpressions(); }

    public void stopImpression() { pauseImpressions(); }

    public JSONArray getImpressionData() { return packImpressions(); }

    /** Called by an impression view when its item comes on screen or leaves it. */
    public synchronized void onVisibilityChanged(ImpressionGroup group, Object item, boolean visible) {
        String key = key(group, item);
        Record record = records.get(key);
        if (record == null) {
            record = new Record();
            record.group = group;
            record.item = item;
            records.put(key, record);
        }
        long now = SystemClock.elapsedRealtime();
        if (visible && record.shownAt == 0 && !paused) {
            record.shownAt = now;
            record.count++;
        } else if (!visible && record.shownAt != 0) {
            record.duration += now - record.shownAt;
            record.shownAt = 0;
        }
    }

    /** The page left the screen: the shown items stop counting. */
    public synchronized void pauseImpressions() {
        long now = SystemClock.elapsedRealtime();
        for (Record record : records.values()) {
            if (record.shownAt != 0) {
                record.duration += now - record.shownAt;
                record.shownAt = -1;
            }
        }
        paused = true;
    }

    /** The page is back: the items shown before the pause count again. */
    public synchronized void resumeImpressions() {
        long now = SystemClock.elapsedRealtime();
        for (Record record : records.values()) {
            if (record.shownAt == -1) {
                record.shownAt = now;
            }
        }
        paused = false;
    }

    /** The records so far, one object per list with its items, and clears them. */
    public synchronized JSONArray packImpressions() {
        long now = SystemClock.elapsedRealtime();
        Map<String, JSONObject> lists = new LinkedHashMap<>();
        try {
            for (Record record : records.values()) {
                long duration = record.duration + (record.shownAt > 0 ? now - record.shownAt : 0);
                long minimum = record.item instanceof ImpressionItem ? ((ImpressionItem) record.item).getMinValidDuration() : 0L;
                if (record.count == 0 || duration < minimum) {
                    continue;
                }
                String listKey = record.group == null ? "" : record.group.getListType() + ":" + record.group.getKeyName();
                JSONObject list = lists.get(listKey);
                if (list == null) {
                    list = new JSONObject();
                    if (record.group != null) {
                        list.put("list_type", record.group.getListType());
                        list.put("key_name", record.group.getKeyName());
                        list.put("extra", record.group.getExtra());
                    }
                    list.put("impressions", new JSONArray());
                    lists.put(listKey, list);
                }
                JSONObject entry = new JSONObject();
                entry.put("imp_item_id", read(record.item, "getImpressionId"));
                entry.put("imp_item_type", read(record.item, "getImpressionType"));
                entry.put("duration", duration);
                entry.put("count", record.count);
                entry.put("extra", read(record.item, "getImpressionExtras"));
                list.getJSONArray("impressions").put(entry);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        records.clear();
        return new JSONArray(lists.values());
    }
}
