package com.bytedance.ug.sdk.luckycat.impl.model;

import org.json.JSONObject;

/**
 * A calendar reminder that a page asks for: its title and description, its start (ms), its length
 * (minutes), how often it repeats daily, the reminder's lead (minutes), and whether an event of the
 * same title may be added again.
 */
public class CalendarEventModel {
    public String remindTitle;
    public String description;
    public long beginTime;
    public int duration;
    public int repeatCount;
    public int remindOffset;
    public boolean allowRepeat;

    public static CalendarEventModel fromJson(JSONObject json) {
        CalendarEventModel model = new CalendarEventModel();
        if (json == null) {
            json = new JSONObject();
        }
        model.remindTitle = json.optString("remind_title");
        model.description = json.optString("description");
        model.beginTime = json.optLong("begin_time", -1);
        model.duration = json.optInt("duration");
        model.repeatCount = json.optInt("repeat_count", 1);
        model.remindOffset = json.optInt("remind_offset");
        model.allowRepeat = json.optBoolean("allow_repeat");
        return model;
    }
}
