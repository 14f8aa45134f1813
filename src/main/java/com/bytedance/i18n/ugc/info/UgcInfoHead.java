/*
 * Gson model of a response head holding only its title.
 */
package com.bytedance.i18n.ugc.info;

import com.google.gson.annotations.SerializedName;

public final class UgcInfoHead {
    @SerializedName("title")
    public String title;

    public final String getTitle() {
        return this.title;
    }
}
