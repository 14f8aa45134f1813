package com.ss.android.buzz.util.extensions

import android.content.Context
import android.os.Bundle
import com.bytedance.i18n.router.openUrlWithCallback
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.coremodel.SpipeItem
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper

/** The extras of the detail page that an action bar opens, such as the part it opens at. */
class DetailPageExtras(private val bundle: Bundle) {
    fun withParam(key: String, value: Boolean) = bundle.putBoolean(key, value)

    fun withParam(key: String, value: String) = bundle.putString(key, value)

    /** A value that may be missing: a missing one is left out. */
    fun withParam(key: String, value: Any?) = when (value) {
        is Boolean -> bundle.putBoolean(key, value)
        null -> Unit
        else -> bundle.putString(key, value.toString())
    }
}

/** Opens the detail page of the model's post, with the helper's params, the source and the extras of block. */
fun BuzzActionModel.showFullArticleDetailActivity(context: Context, eventParamHelper: EventParamHelper, detailSource: String?, block: DetailPageExtras.() -> Unit) {
    openUrlWithCallback("//topbuzz/buzz/detail", context) {
        EventLogger.fillBundle(this, eventParamHelper)
        putLong("group_id", groupId)
        putLong("item_id", itemId)
        detailSource?.let { putString("detail_source", it) }
        DetailPageExtras(this).block()
    }
}

/** The post of the model as the action reporter takes it. */
fun BuzzActionModel.toPostCommentParams(): SpipeItem = buildSpipeItem(this)

/** The action bar's model of the post, as [buildFeedActionModel] on the post builds it. */
fun buildFeedActionModel(article: ArticleModel): BuzzActionModel = article.buildFeedActionModel()
