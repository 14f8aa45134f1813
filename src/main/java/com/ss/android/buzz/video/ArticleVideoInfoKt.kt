package com.ss.android.buzz.video

import com.ss.android.buzz.ArticleModel

/** The key that the post's video is downloaded under: its video id; null for a post without a video. */
fun ArticleModel.getVideoInfo(): String? = video?.id
