package com.ss.android.application.article.video.event

import com.ss.android.application.article.article.Article

/**
 * Posted on the EventBus when a video article was saved from its share sheet, with the article as
 * it is after the toggle.
 */
class VideoRepinEvent(val article: Article?)
