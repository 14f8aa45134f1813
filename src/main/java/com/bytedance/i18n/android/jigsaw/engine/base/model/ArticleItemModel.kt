package com.bytedance.i18n.android.jigsaw.engine.base.model

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel

/** A feed item that holds one article. */
typealias ArticleItemModel = BaseArticleCardModel
