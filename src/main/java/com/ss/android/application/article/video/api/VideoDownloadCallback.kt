package com.ss.android.application.article.video.api

/** A DownloadListener under the name that the pages' listeners take. */
interface VideoDownloadCallback : DownloadListener

/** Why a video download did not start or end. */
enum class ErrorMsg(val value: Short) {
    NONE(0),
    VIDEO_HAS_BEEN_DOWNLOAD(1),
    NO_URL(2),
    FAILED(3),
    NETWORK_NOT_AVALABLE(4),
    WRONG_VIDEO_URL(5),
    WRONG_DOWNLOAD_ID(6),
    VIDEO_IS_DOWNLOADING(7)
}
