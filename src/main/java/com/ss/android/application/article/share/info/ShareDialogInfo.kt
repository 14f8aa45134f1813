package com.ss.android.application.article.share.info

/**
 * What a video share carries to its dialog: the item, where the share starts and goes, the video
 * to send, how the video page was entered, and whether the video takes a watermark.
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
    val shouldAddVideoWaterMask: Boolean = false
)
