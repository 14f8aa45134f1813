/*
 * Holds one Gson-mapped pendant entrance link, which stays an empty string when the JSON lacks the
 * key.
 */
package com.ss.android.buzz.settings.config;

import com.google.gson.annotations.SerializedName;

public final class PendantConfig {

    @SerializedName("pendant_entrance_link")
    public String pendantEntranceLink = "";

    public final String getPendantEntranceLink() {
        return pendantEntranceLink;
    }
}
