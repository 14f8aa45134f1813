package com.ss.android.application.ugc.guide

/**
 * One guide tip waiting in the posting guide's queue, as the server sends it.
 */
data class UgcGuideQueueModel(
    val contentId: String?,
    val objectId: String?,
    val forumName: String?,
    val contentType: Int,
    val contentText: String?,
    val startTime: Long,
    val endTime: Long,
    val link: String?,
    val iconUrl: String?,
    val resourceId: String?,
)
