/*
 * Gson model for the gecko_groups_and_urls setting: the JSON keys gecko_url, group_name and
 * all_group_name map onto public fields read through plain getters, and any key missing from the
 * JSON leaves its field null.
 */
package com.bytedance.i18n.foundation.init_gecko.setting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class GeckoGroupsAndUrls {
    @SerializedName("gecko_url")
    public String geckoUrl;
    @SerializedName("group_name")
    public GeckoGroupSetting geckoGroups = null;
    @SerializedName("all_group_name")
    public List<String> allGeckoGroups = null;

    public final GeckoGroupSetting getGeckoGroups() {
        return this.geckoGroups;
    }

    public final String getGeckoUrl() {
        return this.geckoUrl;
    }

    public final List<String> getAllGeckoGroups() {
        return this.allGeckoGroups;
    }
}
