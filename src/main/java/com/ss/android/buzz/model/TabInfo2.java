/*
 * Gson model for a tab holding tab_name and tab_key, each null when absent from the JSON.
 */
package com.ss.android.buzz.model;

import com.google.gson.annotations.SerializedName;

public final class TabInfo2 {

    @SerializedName("tab_name")
    public String tabName;

    @SerializedName("tab_key")
    public String tabKey;

    public final String getTabName() {
        return this.tabName;
    }

    public final String getTabKey() {
        return this.tabKey;
    }
}
