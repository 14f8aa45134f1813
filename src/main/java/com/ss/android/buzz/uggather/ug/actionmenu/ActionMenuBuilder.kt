/*
 * Builds and shows the more-actions menu for an article. showActionMenu first picks a mode (1 when
 * z is true, else 2 on a detail page, else 0). It then passes that mode to buildActionItems, which
 * runs a fixed sequence of add helpers. Each helper checks its own condition and appends an
 * ArticleItem made by ActionMenuItemFactory. The resulting list feeds a MoreActionDialog, and
 * ActionMenuClickListener forwards each click to the ArticleActionHandler service. Menu order is
 * therefore the order of the helper calls, and the author and non-author helpers exclude each
 * other through isAuthorOfArticle.
 */
package com.ss.android.buzz.uggather.ug.actionmenu

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.ugc.history.EditHistoryService
import com.ss.android.application.article.item.ArticleItem
import com.ss.android.application.article.moreaction.MoreActionDialog
import com.ss.android.application.menu.action.ArticleActionHandler
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzItemHelper
import com.ss.android.buzz.account.AccountLoginHelper2
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.collect.CollectService
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.feed.data.FeedDataHelper
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.uggather.settings.IUgGatherSettings
import com.ss.android.buzz.uggather.ug.event.PromoteThisContentEvent
import com.ss.android.detailaction.ActionPosition
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.dialog.BaseDialog
import world.social.group.video.share.R

object ActionMenuBuilder {
    /**
     * Read once, when the object is first initialized; only enableCollectInMoreActionDialog is
     * used, to gate the collect item.
     */
    @JvmField
    val gatherSettings: IUgGatherSettings = obtainSettings(IUgGatherSettings::class)

    /**
     * Keeps the context of one showActionMenu call so a click can be handed on with it. Only the
     * numeric position of actionBarPosition is passed to the handler, not the enum itself.
     */
    class ActionMenuClickListener(
        private val activity: FragmentActivity,
        private val articleModel: ArticleModel,
        private val eventParamHelper: EventParamHelper,
        private val pagePosition: ActionPosition,
        private val actionBarPosition: BuzzActionBarPosition,
        private val source: String?
    ) : MoreActionDialog.MoreActionListener {

        // dialog must be a BaseDialog. Any other type throws ClassCastException.
        override fun onActionClick(dialog: MoreActionDialog, view: View, itemData: ArticleItem) {
            // The handler service is looked up again on every click rather than cached.
            ClassRegistry.getService(ArticleActionHandler::class.java, 532, 2)
                .handleAction(
                    activity, articleModel, eventParamHelper, pagePosition, actionBarPosition.position,
                    itemData, dialog as BaseDialog, view, source
                )
        }
    }

    fun showActionMenu(
        articleModel: ArticleModel,
        activity: FragmentActivity,
        eventParamHelper: EventParamHelper,
        pagePosition: ActionPosition,
        actionBarPosition: BuzzActionBarPosition,
        z: Boolean,
        str: String?
    ) {
        // Mode: 1 when requested by the caller, 2 on detail pages, 0 otherwise.
        val actionItems = buildActionItems(if (z) 1 else if (isDetailPage(pagePosition, eventParamHelper)) 2 else 0, articleModel)
        val actionMenuClickListener = ActionMenuClickListener(activity, articleModel, eventParamHelper, pagePosition, actionBarPosition, str)
        // This recording step runs before the dialog is shown and does not change the item list.
        // It happens only for the author when forumOpinionFlag is exactly 2 and edit history is
        // enabled; a null flag skips it.
        if (isAuthorOfArticle(articleModel)) {
            val forumOpinionFlag = articleModel.forumOpinionFlag
            if (forumOpinionFlag != null && forumOpinionFlag == 2 && ClassRegistry.getService(EditHistoryService::class.java, 407, 2).isEnabled()) {
                ClassRegistry.getService(EditHistoryService::class.java, 407, 2).record(articleModel.groupId, articleModel.itemId)
            }
        }
        // The dialog receives a mutable copy of the list, even when the list is empty (possible on
        // the owner-only path).
        MoreActionDialog(activity, actionItems.toMutableList(), actionMenuClickListener).show()
    }

    private fun isAuthorOfArticle(articleModel: ArticleModel): Boolean {
        val accountHelper: AccountLoginHelper2 = AccountUtils
        val user = articleModel.user
        // A missing user is passed as id 0L, so the answer then rests on what isCurrentUser
        // returns for 0L.
        return accountHelper.isCurrentUser(user?.userId ?: 0L)
    }

    /**
     * Type 1 is added for the author only. createMenuItem returns null only for types outside
     * 0..12, so the null checks in these helpers do not trigger for the codes used here.
     */
    private fun addOwnerActions(arrayList: ArrayList<ArticleItem>, articleModel: ArticleModel) {
        if (isAuthorOfArticle(articleModel)) {
            val createMenuItem = ActionMenuItemFactory.createMenuItem(1)
            if (createMenuItem != null) {
                arrayList.add(createMenuItem)
            }
        }
    }

    /**
     * Type 4 goes to every non-author, the mirror of addOwnerActions.
     */
    private fun addNonOwnerActions(arrayList: ArrayList<ArticleItem>, articleModel: ArticleModel) {
        if (!isAuthorOfArticle(articleModel)) {
            val createMenuItem = ActionMenuItemFactory.createMenuItem(4)
            if (createMenuItem != null) {
                arrayList.add(createMenuItem)
            }
        }
    }

    /**
     * Type 5 is also non-author only; with addNonOwnerActions it gives non-authors two entries in
     * a row.
     */
    private fun addNonOwnerReportItem(arrayList: ArrayList<ArticleItem>, articleModel: ArticleModel) {
        if (!isAuthorOfArticle(articleModel)) {
            val createMenuItem = ActionMenuItemFactory.createMenuItem(5)
            if (createMenuItem != null) {
                arrayList.add(createMenuItem)
            }
        }
    }

    /**
     * Needs a modifyTime above 0 and edit history enabled. A null, zero or negative modifyTime
     * adds nothing.
     */
    private fun addTipItem(arrayList: ArrayList<ArticleItem>, articleModel: ArticleModel) {
        if (articleModel.modifyTime != null) {
            val modifyTime = articleModel.modifyTime
            if ((modifyTime ?: 0L) > 0L && ClassRegistry.getService(EditHistoryService::class.java, 407, 2).isEnabled()) {
                val createMenuItem = ActionMenuItemFactory.createMenuItem(3)
                if (createMenuItem != null) {
                    arrayList.add(createMenuItem)
                }
            }
        }
    }

    private fun addCollectItem(arrayList: ArrayList<ArticleItem>, articleModel: ArticleModel) {
        if (ClassRegistry.getService(CollectService::class.java, 175, 2).isEnabled()) {
            // userRepin == 1 selects the collected variant of type 9 (the z branch in the
            // factory).
            val createMenuItem = ActionMenuItemFactory.createMenuItem(9, articleModel.userRepin == 1)
            if (createMenuItem != null) {
                arrayList.add(createMenuItem)
            }
        }
    }

    /**
     * The promote exposure event is sent each time a menu is built for a promotable article,
     * before the item is added. A null promoteEnabled counts as false. Mode 2 reports the position
     * "article_detail_promote"; modes 0 and 1 report "article_promote".
     */
    private fun addPromoteThisItem(arrayList: ArrayList<ArticleItem>, articleModel: ArticleModel, mode: Int) {
        if (articleModel.promoteEnabled == true) {
            val title = AppContextHolder.get().application.getString(R.string.a1p)
            val position = if (mode == 2) "article_detail_promote" else "article_promote"
            sendEvent(PromoteThisContentEvent("creator_centre_promote_this_content_entrance", title, position))
            val createMenuItem = ActionMenuItemFactory.createMenuItem(11)
            if (createMenuItem != null) {
                arrayList.add(createMenuItem)
            }
        }
    }

    private fun addFeatureItem(arrayList: ArrayList<ArticleItem>, mode: Int) {
        // Type 10 appears only in mode 2 and only for a logged-in account.
        if (mode == 2 && ClassRegistry.getService(AccountService::class.java, 299, 1).isLogin()) {
            val createMenuItem = ActionMenuItemFactory.createMenuItem(10)
            if (createMenuItem != null) {
                arrayList.add(createMenuItem)
            }
        }
    }

    private fun addDetailItem(arrayList: ArrayList<ArticleItem>, mode: Int, articleModel: ArticleModel) {
        if (mode == 0) {
            val rankIndex = articleModel.rankIndex ?: 0
            // Only in mode 0 and only for ranks 1 through 10. For example, rankIndex 10 adds type
            // 12, while 11 or null (read as 0) adds nothing.
            if (1 <= rankIndex && 10 >= rankIndex) {
                val createMenuItem = ActionMenuItemFactory.createMenuItem(12)
                if (createMenuItem != null) {
                    arrayList.add(createMenuItem)
                }
            }
        }
    }

    private fun addShareItem(arrayList: ArrayList<ArticleItem>, articleModel: ArticleModel) {
        // All three conditions must hold: author, shareable article, and edit history enabled.
        if (isAuthorOfArticle(articleModel) && BuzzItemHelper.isShareable(articleModel) &&
            ClassRegistry.getService(EditHistoryService::class.java, 407, 2).isEnabled()
        ) {
            val createMenuItem = ActionMenuItemFactory.createMenuItem(2)
            if (createMenuItem != null) {
                arrayList.add(createMenuItem)
            }
        }
    }

    private fun addEditItem(arrayList: ArrayList<ArticleItem>, mode: Int, articleModel: ArticleModel) {
        if (isAuthorOfArticle(articleModel)) {
            // Mode 0 never gets the edit item. articleStatus == 1 picks the alternate title and
            // icon of type 6.
            if (mode == 1 || mode == 2) {
                val createMenuItem = ActionMenuItemFactory.createMenuItem(6, articleModel.articleStatus == 1)
                if (createMenuItem != null) {
                    arrayList.add(createMenuItem)
                }
            }
        }
    }

    private fun isDetailPage(actionPosition: ActionPosition, eventParamHelper: EventParamHelper): Boolean {
        // True for either detail ActionPosition constant, or when the event params carry
        // action_position "detail", whatever the position is.
        return actionPosition == EventDefine.DETAIL_PAGE ||
            actionPosition == EventDefine.FEED_DETAIL_PAGE ||
            eventParamHelper.getParam("action_position") == "detail"
    }

    private fun buildActionItems(mode: Int, articleModel: ArticleModel): List<ArticleItem> {
        val list: List<ArticleItem>
        // An owner-only article skips every other helper, so the list is [type 1] for its author
        // and empty for anyone else.
        if (FeedDataHelper.isOwnerOnly(articleModel)) {
            val arrayList = ArrayList<ArticleItem>()
            addOwnerActions(arrayList, articleModel)
            list = arrayList
        } else {
            val arrayList = ArrayList<ArticleItem>()
            // Call order fixes menu order. For example, take a logged-in author in mode 2 with a
            // shareable article, edit history on, collect off, promote off and modifyTime 0: the
            // result is [10, 2, 6, 1].
            addDetailItem(arrayList, mode, articleModel)
            addFeatureItem(arrayList, mode)
            addShareItem(arrayList, articleModel)
            addEditItem(arrayList, mode, articleModel)
            if (gatherSettings.enableCollectInMoreActionDialog) {
                addCollectItem(arrayList, articleModel)
            }
            addPromoteThisItem(arrayList, articleModel, mode)
            addOwnerActions(arrayList, articleModel)
            addNonOwnerActions(arrayList, articleModel)
            addNonOwnerReportItem(arrayList, articleModel)
            addTipItem(arrayList, articleModel)
            list = arrayList
        }
        return list
    }
}
