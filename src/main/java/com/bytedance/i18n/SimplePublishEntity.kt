package com.bytedance.i18n

import android.os.Bundle
import com.ss.android.application.ugc.UploadDoneEvent
import org.json.JSONObject

/**
 * A quick-send task as its upload card shows it: what it posts, the upload info of its files, its
 * cover, the channel it was sent from and its event and publish extras ("topic_ids").
 */
data class SimplePublishEntity(
    val entityId: Long,
    val traceId: String?,
    val publishType: PublishType,
    val filePaths: List<String>,
    val coverPath: String,
    val sendChannel: UploadDoneEvent.UploadDoneSendChannel?,
    val eventExtras: JSONObject,
    val publishExtras: Bundle
) {
    val topicIds: String?
        get() = publishExtras.getString("topic_ids")
}
