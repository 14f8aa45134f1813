/*
 * Gson model of an image location: main and backup URLs plus a uri string.
 */
package com.bytedance.i18n.ugc.image_enhance.fetcher;

import com.google.gson.annotations.SerializedName;

public final class ImageEnhanceUrl {
    @SerializedName("backup_url")
    public String backupUrl;
    @SerializedName("main_url")
    public String mainUrl;
    @SerializedName("uri")
    public String uri;
}
