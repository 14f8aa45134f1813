package com.bytedance.i18n.android.jigsaw2.ext

import com.bytedance.i18n.android.feed.engine.base.BaseArticleCardModel
import com.bytedance.i18n.sdk.core.section.section.slice.AbsSectionSlice

/** The item id of the article that the slice's card shows; 0 before the card has one. */
fun AbsSectionSlice.getDataId(): Long = (section.data as? BaseArticleCardModel)?.itemId ?: 0L
