package com.ss.android.buzz

/** A published post's images are saved with its watermark; a deleted or unpublished one's are not. */
fun ArticleModel.needsWatermark(): Boolean = BuzzItemHelper.isPublished(this)
