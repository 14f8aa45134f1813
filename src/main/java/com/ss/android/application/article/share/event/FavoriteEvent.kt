package com.ss.android.application.article.share.event

import com.ss.android.buzz.ArticleModel

/** Asks the page that shows [item] to save or unsave it. */
class FavoriteEvent(val item: ArticleModel?)
