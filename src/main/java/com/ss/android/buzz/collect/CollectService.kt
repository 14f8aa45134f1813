/*
 * Collects or uncollects a post. The article model's userRepin flag is set, the repin sync helper
 * hears of the change by group id, and a favorite or unfavorite action is reported.
 */
package com.ss.android.buzz.collect

import android.content.Context
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.application.report.ReporterProvider
import com.ss.android.application.useraction.RepinSyncHelper
import com.ss.android.buzz.ArticleModel
import com.ss.android.coremodel.ItemType
import com.ss.android.coremodel.SpipeItem
import com.ss.android.detailaction.ActionListener

/** Collects posts: a collected post has userRepin 1. */
interface CollectService {
    fun isEnabled(): Boolean

    /** Puts the post in the user's collection, or takes it out, and tells the server. */
    fun collect(context: Context, articleModel: ArticleModel, collect: Boolean)
}

@ServiceBinding(CollectService::class)
class CollectServiceImpl : CollectService {
    override fun isEnabled() = true

    override fun collect(context: Context, articleModel: ArticleModel, collect: Boolean) {
        // The local flag changes first, whatever the report's outcome.
        articleModel.userRepin = if (collect) 1 else 0
        RepinSyncHelper.onRepinChanged(collect, articleModel.groupId)
        // The reporter is made from the application context, not the caller's. Its listener does
        // nothing, so a failed report leaves the flag as set.
        ClassRegistry.require(ReporterProvider::class.java).createReporter(context.applicationContext).sendAction(
            if (collect) "favorite" else "unfavorite", 0,
            SpipeItem(ItemType.BUZZ, articleModel.groupId, articleModel.itemId, 0),
            ActionListener { _, _, _, _, _ -> }
        )
    }
}
