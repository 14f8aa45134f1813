package com.ss.android.share

/**
 * A share to channel that failed; code tells why (1 the download failed, 2 it was cancelled, 3 the
 * video has no download url, 4 the gif has none, 5 the gif download timed out).
 */
class ShareException(val channel: String?, val code: Int, message: String?) : Exception(message) {
    companion object {
        const val NO_VIDEO_SHARE_DOWNLOAD_URL = 3
        const val NO_GIF_SHARE_DOWNLOAD_URL = 4
        const val DOWNLOAD_GIF_TIMEOUT = 5
    }
}
