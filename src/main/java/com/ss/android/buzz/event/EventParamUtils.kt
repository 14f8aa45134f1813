package com.ss.android.buzz.event

import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.statistic.params.EventParamHelper

/** Fills an event's parameter map from a page's helper, and a page's helper from its article. */
object EventParamUtils {
    /** Every parameter of the helper, for the first version of the events. */
    fun fillV1Params(helper: EventParamHelper, map: MutableMap<String, Any?>) {
        map.putAll(helper.getParams())
    }

    /** Every parameter of the helper, for the third version of the events. */
    fun fillV3Params(helper: EventParamHelper, map: MutableMap<String, Any?>) {
        map.putAll(helper.getParams())
    }

    /** The parameters that every event of a post carries (see [CommonParams]). */
    fun fillCommonParams(helper: EventParamHelper, map: MutableMap<String, Any?>) {
        CommonParams.addCommonParams(helper, map)
    }

    /** The helper's "..._position" parameters: where on the page an action happened. */
    fun fillPositionParams(helper: EventParamHelper, map: MutableMap<String, Any?>) {
        helper.getParams().filterKeys { it.endsWith("_position") }.forEach { (key, value) -> map[key] = value }
    }

    /** The ids of the post and its author, for the events that the page sends about it. */
    fun fillArticleParams(helper: EventParamHelper, article: ArticleModel) {
        helper.putLong("group_id", article.groupId)
        helper.putLong("item_id", article.itemId)
        helper.putString("article_class", article.articleClass)
        helper.putLong("author_id", article.author?.userId ?: 0L)
    }
}
