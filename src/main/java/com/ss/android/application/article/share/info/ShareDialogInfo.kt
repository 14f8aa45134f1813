package com.ss.android.application.article.share.info

/**
 * What a video share carries to its dialog: the item, where the share starts and goes, the video
 * to send, and how the video page was entered.
 */
class ShareDialogInfo(
    val itemId: String,
    val shareSource: String,
    val shareDestination: String,
    val shareType: String?,
    val forceNoRecord: Boolean,
    val videoUrl: String?,
    val isImmersiveViewerEntry: Boolean,
    val isLandscapeEnabled: Boolean = false
)
