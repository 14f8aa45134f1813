/*
 * Carries out a tapped more-action menu item for an article. Each call closes the dialog, builds
 * an item reference and a fresh reporter, then branches on the item's type. Deletion posts to the
 * server itself; the other branches go to the edit history, collect or report services, the report
 * page or the reporter, and work sent off the main thread reports nothing back to the caller.
 */
package com.ss.android.application.menu.action

import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.history.EditHistoryService
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonObject
import com.ss.android.application.article.action.ArticleActionItem
import com.ss.android.application.report.ReporterProvider
import com.ss.android.application.useraction.ReportUrlProvider
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.collect.CollectService
import com.ss.android.coremodel.ItemType
import com.ss.android.coremodel.SpipeItem
import com.ss.android.detailaction.ActionListener
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.dialog.BaseDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs the item of an article's more-action menu that the user tapped. */
interface ArticleActionHandler {
    fun handleAction(
        activity: FragmentActivity,
        articleModel: ArticleModel,
        eventParamHelper: EventParamHelper,
        pagePosition: ActionPosition,
        actionBarPosition: String,
        item: ArticleActionItem,
        dialog: BaseDialog,
        view: View,
        source: String?
    )
}

/**
 * The menu closes, then its item runs by type: 1 deletes the author's post, 3 opens its edit
 * history, 4 tells the server that the user dislikes it, 5 opens its report page, 6 pins the
 * author's post to their profile or unpins it, and 9 collects it or takes it out of the collection.
 */
@ServiceBinding(ArticleActionHandler::class)
class ArticleActionHandlerImpl : ArticleActionHandler {
    override fun handleAction(
        activity: FragmentActivity,
        articleModel: ArticleModel,
        eventParamHelper: EventParamHelper,
        pagePosition: ActionPosition,
        actionBarPosition: String,
        item: ArticleActionItem,
        dialog: BaseDialog,
        view: View,
        source: String?
    ) {
        // Closed before any branch, so the menu goes away even for a type that no branch handles;
        // such a type does nothing else.
        dialog.dismiss()
        val spipeItem = SpipeItem(ItemType.BUZZ, articleModel.groupId, articleModel.itemId, 0)
        val reporter = ClassRegistry.require(ReporterProvider::class.java).createReporter(activity)
        when (item.type) {
            // Runs on the IO pool in a scope made just for this call; any exception from the post
            // is caught, so the caller learns nothing of the outcome.
            1 -> CoroutineScope(ThreadPools.io()).launch {
                try {
                    val body = JsonObject().apply {
                        addProperty("group_id", articleModel.groupId)
                        addProperty("item_id", articleModel.itemId)
                    }
                    FrameApiClient.postJsonAsString(NetworkApiHolder.buildUrl("/api/2/article/pgc/delete"), json = body)
                } catch (e: Exception) {
                }
            }
            3 -> ClassRegistry.require(EditHistoryService::class.java, 407, 2)
                .openEditHistory(activity, articleModel.groupId, articleModel.itemId, articleModel.articleClass)
            4 -> reporter.reportReasons(9, emptyList<Any>(), spipeItem)
            // The report page's address gets type, group and user ids as query parameters; an
            // article with no user sends user_id=0, so group 42 gives group_id=42&user_id=0.
            5 -> openUrlInContext(
                Uri.parse(ReportUrlProvider.getArticleReportUrl()).buildUpon()
                    .appendQueryParameter("type", "article")
                    .appendQueryParameter("group_id", articleModel.groupId.toString())
                    .appendQueryParameter("user_id", (articleModel.user?.userId ?: 0L).toString())
                    .build().toString(), activity
            )
            6 -> {
                // Any status but 0 counts as pinned: 0 becomes 1 and sends 37, while 1 or another
                // value becomes 0 and sends 38. The model changes before the request, and the
                // empty listener leaves it as set whatever the server answers.
                val pin = articleModel.myPostPinStatus == 0
                articleModel.myPostPinStatus = if (pin) 1 else 0
                reporter.sendAction(if (pin) 37 else 38, spipeItem, ActionListener { _, _, _, _, _ -> })
            }
            // The third argument is true unless userRepin is exactly 1, so an uncollected article
            // (0) is collected and a collected one (1) is taken out.
            9 -> ClassRegistry.require(CollectService::class.java, 175, 2).collect(activity, articleModel, articleModel.userRepin != 1)
        }
    }
}
