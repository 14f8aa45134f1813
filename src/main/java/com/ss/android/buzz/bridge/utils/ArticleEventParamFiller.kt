package com.ss.android.buzz.bridge.utils

import android.content.Context
import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.statistic.params.EventParamHelper

/** Puts a post's ids into the parameters of the events about it. */
object ArticleEventParamFiller {
    fun fill(helper: EventParamHelper, item: ArticleModel, context: Context) {
        helper.put("group_id", item.groupId.toString())
        helper.put("item_id", item.itemId.toString())
    }
}
