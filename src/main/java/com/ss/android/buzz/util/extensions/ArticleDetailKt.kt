package com.ss.android.buzz.util.extensions

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzArticleDetail

/** Takes what the post's detail tells over the post as the feed gave it: its repost count. */
fun ArticleModel.mergeDetail(detail: BuzzArticleDetail) {
    detail.repostCount?.let { repostCount = it.toInt() }
}
