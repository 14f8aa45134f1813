package com.ss.android.buzz.section.interactionbar.helper

import android.app.Activity
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.article.ugc.repost.RepostOnSiteInfo
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.interactionbar.handler.params.InteractionBarRepostData
import com.ss.android.buzz.section.interactionbar.handler.repost.RepostHandler2
import com.ss.android.buzz.section.repost.RepostActionListener
import com.ss.android.buzz.section.repost.RepostBottomDialog
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The repost sheet of a post: which of its modes shows, and whether a fast repost starts its text
 * with the repost prefix.
 */
object RepostShareHelper {
    private val repostFlows: RepostHandler2
        get() = ClassRegistry.require(RepostHandler2::class.java)

    /** The sheet offers the fast repost and the repost with comment while the repost panel is off. */
    fun shouldShowFastRepost(): Boolean = repostFlows.isRepostEnabled() && !repostFlows.isRepostPanelEnabled()

    fun shouldShowRepostOptions(): Boolean = repostFlows.isRepostPanelEnabled()

    fun isPrefixEnabled(): Boolean = repostFlows.isRepostEnabled()

    /** Opens the repost sheet; its picks go to listener. */
    fun share(
        activity: Activity,
        article: ArticleModel?,
        repostData: InteractionBarRepostData,
        listener: RepostActionListener?,
        helper: EventParamHelper,
        onSiteInfo: RepostOnSiteInfo?
    ) {
        RepostBottomDialog(activity).apply {
            listener?.let { setClickListener(it) }
            show()
        }
    }

    fun share(activity: Activity, article: ArticleModel?, helper: EventParamHelper, onSiteInfo: RepostOnSiteInfo?) {
        share(activity, article, InteractionBarRepostData(IntArray(2), 0, 0), null, helper, onSiteInfo)
    }
}
