/*
 * Gson-mapped stay-time settings with non-zero defaults: categoryStayTime 10000 and
 * followCountLimit 2, plus two boxed switches that start false. Those switches are public Boolean
 * fields, so they can hold null, and unboxing such a value throws.
 */
package com.ss.android.buzz.settings.config;

import com.google.gson.annotations.SerializedName;

public final class StayTimeConfig {
    @SerializedName("category_stay_time")
    public long categoryStayTime = 10000;

    @SerializedName("follow_count_limit")
    public long followCountLimit = 2;

    @SerializedName("enable_enter_follow")
    public Boolean enableEnterFollow = false;

    @SerializedName("enable_enter_nearby")
    public Boolean enableEnterNearby = false;

    public final long getCategoryStayTime() {
        return this.categoryStayTime;
    }

    public final long getFollowCountLimit() {
        return this.followCountLimit;
    }

    public final Boolean getEnableEnterFollow() {
        return this.enableEnterFollow;
    }

    public final Boolean getEnableEnterNearby() {
        return this.enableEnterNearby;
    }
}
