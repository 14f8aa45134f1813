package com.bytedance.i18n.business.topic.general.impl

import android.app.Activity
import android.content.Context
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzArticleLoader
import com.ss.android.buzz.InteractionSwitches
import com.ss.android.buzz.share.base.BuzzShareBase
import com.ss.android.detailaction.ActionPosition
import com.ss.android.detailaction.ShareActionMenu
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.Sharable
import kotlinx.coroutines.Deferred

/** The post [groupId] from the app server, as the topic page loads a reposted one; null when it cannot be had. */
internal fun ArticleModel.ArticleParser.loadAsync(context: Context, groupId: Long, impressionId: String, extra: String?): Deferred<ArticleModel?> =
    BuzzArticleLoader.loadArticleAsync(groupId, groupId, 0, false)

/** The share panel of a topic: the topic goes as the panel's share model, the other impressions stay unset. */
internal fun ShareActionMenu.showActionsDialog(
    activity: Activity,
    sharable: Sharable,
    id: Long,
    gId: Long,
    hideDelete: Boolean,
    actionPosition: ActionPosition,
    switches: InteractionSwitches,
    eventParamHelper: EventParamHelper?,
    allowHighlight: Boolean,
    buzzShareModel: BuzzShareBase?
) = showActionsDialog(
    activity, sharable, id, gId, hideDelete, actionPosition, switches, eventParamHelper, allowHighlight,
    null, null, null, null, null, buzzShareModel, null, null, null
)
