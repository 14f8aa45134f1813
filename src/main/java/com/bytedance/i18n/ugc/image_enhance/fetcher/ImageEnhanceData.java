/*
 * Gson model of a response's data block: a list of result items plus a key string.
 */
package com.bytedance.i18n.ugc.image_enhance.fetcher;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ImageEnhanceData {
    @SerializedName("afr_data")
    public List<ImageEnhanceItem> afrData;
    @SerializedName("key")
    public String key;

    public final List<ImageEnhanceItem> getAfrData() {
        return this.afrData;
    }
}
