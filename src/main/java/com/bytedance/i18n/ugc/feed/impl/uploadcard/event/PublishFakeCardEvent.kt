/*
 * Async statistics event whose three optional fields serialize as group_id, type and result; each
 * defaults to null when not passed.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * 事件：rd_publish_fake_card_set_local_uri
 */
class PublishFakeCardEvent(
    @SerializedName("group_id") val groupId: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("result") val result: String? = null
) : AsyncEvent() {

    override fun eventName(): String {
        return "rd_publish_fake_card_set_local_uri"
    }

    companion object
}
