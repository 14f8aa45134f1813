/*
 * Defines the publish_add_cover_btn_click event as an AsyncEvent whose only field is the publish
 * type.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 *封面编辑添加按钮点击事件
 */
class PublishAddCoverBtnClickEvent (
    @SerializedName("publish_type")
    val publishType: String
) : AsyncEvent() {
    override fun getEventName() = "publish_add_cover_btn_click"
}
