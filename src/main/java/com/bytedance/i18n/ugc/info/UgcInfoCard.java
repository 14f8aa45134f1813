/*
 * Gson model of one info card: an image, a title, a data type and click and post links, each null
 * when absent from the JSON.
 */
package com.bytedance.i18n.ugc.info;

import com.google.gson.annotations.SerializedName;
import com.ss.android.buzz.BzImage;

public final class UgcInfoCard {
    @SerializedName("image")
    public BzImage image;
    @SerializedName("title")
    public String title;
    /**
     * Boxed Integer, so a missing data_type stays null rather than 0.
     */
    @SerializedName("data_type")
    public Integer dataType;
    @SerializedName("click_link")
    public String clickLink;
    @SerializedName("post_link")
    public String postLink;

    public final Integer getDataType() {
        return this.dataType;
    }

    public final BzImage getImage() {
        return this.image;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getClickLink() {
        return this.clickLink;
    }

    public final String getPostLink() {
        return this.postLink;
    }
}
