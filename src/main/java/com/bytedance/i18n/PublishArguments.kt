package com.bytedance.i18n

import android.os.Bundle
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.article.ugc.PublishPayload
import com.ss.android.buzz.BuzzGroupPermission

/**
 * A published post as handed to whoever waits for it: what it was, the channel it was sent from
 * and the extras of the post (ids, permissions, title).
 */
class PublishArguments(
    val payload: PublishPayload,
    val sendChannel: UploadDoneEvent.UploadDoneSendChannel,
    val extraBundle: Bundle
) {
    companion object FACTORY {
        /** The extras of a published post, by the keys its readers use. */
        fun buildBundle(
            permissions: BuzzGroupPermission?,
            groupId: Long,
            itemId: Long,
            title: String?,
            enterFromId: Long?
        ): Bundle = Bundle().apply {
            putParcelable("group_permission", permissions)
            putLong("group_id", groupId)
            putLong("item_id", itemId)
            putString("title", title)
            enterFromId?.let { putLong("enter_from_id", it) }
        }
    }
}
