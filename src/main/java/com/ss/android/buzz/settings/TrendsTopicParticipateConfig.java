/*
 * Groups trends topic participate settings parsed from JSON: an enable flag and three nested
 * parts. Their types are the ones BuzzSettings3 returns from getTrendsListConfig,
 * getTrendsSecondConfig and getTipSettings.
 */
package com.ss.android.buzz.settings;

import com.google.gson.annotations.SerializedName;

public final class TrendsTopicParticipateConfig {
    @SerializedName(value = "enable")
    public boolean enable;
    
    /**
     * Null when trends_list_config is absent; the getters below pass null through unchanged.
     */
    @SerializedName(value = "trends_list_config")
    public TrendsTopicParticipateBaseConfig trendsListConfig;
    
    @SerializedName(value = "ugc_config")
    public TrendsTopicParticipateSecondConfig ugcConfig;
    
    @SerializedName(value = "trends_topic_config")
    public TipSettings trendsTopicConfig;
    
    public final boolean isEnable() {
        return enable;
    }
    
    public final TrendsTopicParticipateBaseConfig getTrendsListConfig() {
        return trendsListConfig;
    }
    
    public final TrendsTopicParticipateSecondConfig getUgcConfig() {
        return ugcConfig;
    }
    
    public final TipSettings getTrendsTopicConfig() {
        return trendsTopicConfig;
    }
}
