package com.ss.android.application.article.video.event

/** Posted when a video page's comment count changed, so the pages that show the count redraw it. */
class VideoCommentCountRefreshEvent(val groupId: Long)
