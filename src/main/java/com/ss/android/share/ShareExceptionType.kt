package com.ss.android.share

/** Why a share failed, with the message that its result event reports. */
enum class ShareExceptionType(val message: String) {
    SHARE_FILE_URL_IS_EMPTY("share file uri is empty")
}
