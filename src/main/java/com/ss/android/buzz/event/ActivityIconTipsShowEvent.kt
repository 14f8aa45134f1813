package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * All three fields default to empty strings but accept null. The activity_name key is filled from
 * festival.
 */
class ActivityIconTipsShowEvent(
    @SerializedName("url")
    val url: String? = "",
    /*旧版本 tab name
    * “all” 推荐
    * “homepage_hot” 视频
    * “homepage_follow” 关注
    * “forum_tab” 话题
    * “homepage_inspiration” 灵感
    * */
    @SerializedName("category_name")
    val categoryName: String? = "",

    /**
     * 当前样式
     */
    @SerializedName("activity_name")
    val festival: String? = ""
) : AsyncEvent() {
    override fun getEventName(): String = "activity_icon_tips_show"
}
