/*
 * Gson model of the user info response: a required special-user flag, plus an optional last
 * article time and profile post guide.
 */
package com.bytedance.i18n.ugc.info

import com.google.gson.annotations.SerializedName

class UgcInfo(
    @SerializedName("is_special_user")
    val isSpecialUser: Boolean,
    @SerializedName("last_article_create_time")
    val lastArticleCreateTime: Int? = null,
    @SerializedName("homepage_ugc_guide")
    val profileUgcPostGuideContent: UgcInfoResponse? = null
)
