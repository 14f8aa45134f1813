package com.ss.android.application.article.action

import com.ss.android.application.article.item.ArticleItem

/** An item of an article's more-action menu: the ArticleItem that ActionMenuItemFactory makes. */
typealias ArticleActionItem = ArticleItem
