package com.ss.android.buzz.eventbus

import com.ss.android.buzz.ArticleInfo
import com.ss.android.buzz.ArticleModel

/** The post's counts and state were fetched again: articleModel now holds articleInfo. */
class ArticleInfoUpdateEvent(val groupId: Long, val articleModel: ArticleModel, val articleInfo: ArticleInfo)
