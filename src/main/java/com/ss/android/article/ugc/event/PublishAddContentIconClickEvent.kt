/*
 * Defines the publish_add_content_icon_click event as an AsyncEvent carrying two required strings
 * under their Gson key names.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 *内容添加按钮点击事件
 */
class PublishAddContentIconClickEvent(
    @SerializedName("click_by")
    val clickBy: String,
    @SerializedName("publish_type")
    val publishType: String
) : AsyncEvent() {
    override fun getEventName() = "publish_add_content_icon_click"
}
