/*
 * Gson model of a content block holding the list of wrapped info items.
 */
package com.bytedance.i18n.ugc.info;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UgcInfoList {
    @SerializedName("items")
    public List<UgcInfoWrapper> items;

    public final List<UgcInfoWrapper> getItems() {
        return this.items;
    }
}
