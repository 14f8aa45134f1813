package com.ss.android.buzz.section.mediacover.model

import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage

/**
 * The media part of a card: the article it shows and the image that stands for it.
 */
abstract class BaseCoverModel(
    val groupId: Long,
    val articleId: Long,
    val image: BzImage?,
    val article: ArticleModel?
)
