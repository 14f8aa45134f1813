package com.ss.android.buzz.util.extensions

import com.ss.android.buzz.ArticleModel

/** The post's title as its card shows it. */
fun ArticleModel.titleText(): String = title
