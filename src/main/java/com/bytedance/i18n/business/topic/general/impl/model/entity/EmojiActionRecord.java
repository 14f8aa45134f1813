/*
 * Gson-mapped value that pairs a fixed time with a changeable count. The JSON names "time" and
 * "count" come from the annotations, and only the count can change after construction.
 */
package com.bytedance.i18n.business.topic.general.impl.model.entity;

import com.google.gson.annotations.SerializedName;

public final class EmojiActionRecord {

    @SerializedName("time")
    public final long time;
    @SerializedName("count")
    public int count;

    public final long getTime() {
        return this.time;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public EmojiActionRecord(long time, int count) {
        this.time = time;
        this.count = count;
    }
}
