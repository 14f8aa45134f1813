package com.ss.android.buzz.util.extensions

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzChallenge

/**
 * The challenge a feed card shows for this article: the first of the challenges made with the same
 * effect, music or template, carrying the article's detail type and class. buzzFyp is the type of
 * the feed the card is in; every type shows the same challenge here.
 */
fun ArticleModel.getBuzzChallengeByPriority(buzzFyp: Int): BuzzChallenge? =
    sames?.firstOrNull()?.also { challenge ->
        challenge.articleDetailType = detailType
        challenge.i18nArticleClass = i18nArticleClass
    }

/** The media viewer's name for [getBuzzChallengeByPriority]. */
fun ArticleModel.findChallenge(buzzFyp: Int): BuzzChallenge? = getBuzzChallengeByPriority(buzzFyp)
