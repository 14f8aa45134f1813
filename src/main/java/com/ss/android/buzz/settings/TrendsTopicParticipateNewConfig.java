/*
 * Holds three on/off switches parsed from JSON under ugc_enable, trends_list_enable and
 * popular_tip_enable. A key absent from the JSON leaves its switch false, and DefaultBuzzSettings3
 * hands out a fresh instance, so all three read false there.
 */
package com.ss.android.buzz.settings;

import com.google.gson.annotations.SerializedName;

public final class TrendsTopicParticipateNewConfig {
    @SerializedName(value = "ugc_enable")
    public boolean ugcEnable;
    
    @SerializedName(value = "trends_list_enable")
    public boolean trendsListEnable;
    
    @SerializedName(value = "popular_tip_enable")
    public boolean popularTipEnable;
    
    public final boolean isUgcEnable() {
        return ugcEnable;
    }
    
    public final boolean isTrendsListEnable() {
        return trendsListEnable;
    }
    
    public final boolean isPopularTipEnable() {
        return popularTipEnable;
    }
}
