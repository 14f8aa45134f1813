/*
 * Holds two cards per item, one under data and one under default_data; either is null when absent
 * from the JSON.
 */
package com.bytedance.i18n.ugc.info;

import com.google.gson.annotations.SerializedName;

public final class UgcInfoWrapper {
    @SerializedName("data")
    public UgcInfoCard data;
    @SerializedName("default_data")
    public UgcInfoCard defaultData;

    public final UgcInfoCard getData() {
        return this.data;
    }

    public final UgcInfoCard getDefaultData() {
        return this.defaultData;
    }
}
