package com.ss.android.buzz.feed.data

import com.ss.android.buzz.ArticleModel

/** A post that was taken down carries the code of why; the others carry none. */
fun isPostDropped(item: ArticleModel?): Boolean = !item?.droppedCode.isNullOrEmpty()
