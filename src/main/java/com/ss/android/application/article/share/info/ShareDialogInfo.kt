package com.ss.android.application.article.share.info

/**
 * What a video share carries to its dialog: the item, where the share starts and goes, the video
 * to send, how the video page was entered, and whether the video takes a watermark; the platform
 * it goes to, whether the download shows its progress or is saved to the album, whether it may fall
 * back to an image share, and whether it is a music video.
 */
class ShareDialogInfo(
    val itemId: String,
    val shareSource: String,
    val shareDestination: String,
    val shareType: String?,
    val forceNoRecord: Boolean = false,
    val videoUrl: String? = null,
    val isImmersiveViewerEntry: Boolean = false,
    val isLandscapeEnabled: Boolean = false,
    val isWatermarkAllowed: Boolean = true,
    val shouldAddVideoWaterMask: Boolean = false,
    val platform: String? = null,
    val showProgress: Boolean = true,
    val saveToAlbum: Boolean = false,
    val canDowngradeToImage: Boolean = false,
    val isMusic: Boolean = false
) {
    /** The video's id: the item that the share dialog is opened for. */
    val videoId: String get() = itemId

    /** The text that the download dialog shows. */
    val videoTitle: String get() = shareDestination

    /** The channel that a failed share is reported for. */
    val shareChannel: String? get() = platform
}
