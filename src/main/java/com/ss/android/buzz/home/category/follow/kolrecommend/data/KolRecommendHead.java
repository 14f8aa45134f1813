/*
 * Gson-mapped header text. The JSON key head_title fills headTitle and head_body fills
 * headDescription, and each stays null when its key is missing from the response.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data;

import com.google.gson.annotations.SerializedName;

public final class KolRecommendHead {

    @SerializedName("head_title")
    public String headTitle;

    @SerializedName("head_body")
    public String headDescription;

    public final String getHeadTitle() {
        return headTitle;
    }

    public final String getHeadDescription() {
        return headDescription;
    }
}
