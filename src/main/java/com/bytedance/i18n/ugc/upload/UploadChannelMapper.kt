package com.bytedance.i18n.ugc.upload

import com.ss.android.application.ugc.UploadDoneEvent

/**
 * Reads back the send channel that a post stores by its channel name ("send_channel").
 */
object UploadChannelMapper {
    /** Null when the name is null or no channel has it. */
    fun fromValue(value: String?): UploadDoneEvent.UploadDoneSendChannel? {
        return UploadDoneEvent.UploadDoneSendChannel.values().firstOrNull { it.channelName == value }
    }
}
