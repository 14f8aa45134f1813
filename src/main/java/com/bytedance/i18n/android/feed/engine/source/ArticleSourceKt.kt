package com.bytedance.i18n.android.feed.engine.source

import com.google.gson.JsonObject
import com.ss.android.buzz.ArticleModel
import com.ss.android.utils.GsonProvider

/**
 * The article of a stream item: the item's JSON object read as an ArticleModel; null for a
 * source that is no JSON object.
 */
fun extractArticle(source: Any): ArticleModel? =
    (source as? JsonObject)?.let { GsonProvider.gson.fromJson(it, ArticleModel::class.java) }
