/*
 * Immutable pair of preload counts, a total and a cancel count, whose Gson names map them to the
 * JSON keys count and cancelCount.
 */
package com.bytedance.i18n.image_preload;

import com.google.gson.annotations.SerializedName;

public final class ImagePreloadCounter {
    @SerializedName("count")
    public final int count;
    @SerializedName("cancelCount")
    public final int cancelCount;

    public final int getCount() {
        return this.count;
    }

    public final int getCancelCount() {
        return this.cancelCount;
    }

    public ImagePreloadCounter(int count, int cancelCount) {
        this.count = count;
        this.cancelCount = cancelCount;
    }
}
