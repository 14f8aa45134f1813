/*
 * Gson model for one result item: a pic string plus a URL record under pic_url.
 */
package com.bytedance.i18n.ugc.image_enhance.fetcher;

import com.google.gson.annotations.SerializedName;

public final class ImageEnhanceItem {
    @SerializedName("pic")
    public String pic;
    @SerializedName("pic_url")
    public ImageEnhanceUrl picUrl;

    public final String getPic() {
        return this.pic;
    }
}
