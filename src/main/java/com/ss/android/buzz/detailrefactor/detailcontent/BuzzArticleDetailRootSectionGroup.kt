/*
 * Root section group for the article detail card that turns outside events into article actions.
 * onInitView subscribes twice. Global BuzzSectionAction events are filtered by group id against
 * the article in commentData, and their inner section action is forwarded. FeedFrameworkEvent
 * events on the local dispatcher are mapped to the article action types and dispatched.
 */
package com.ss.android.buzz.detailrefactor.detailcontent

import android.view.View
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.RootSectionGroup
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.utils.lifecycle.toLifecycleOwner
import com.ss.android.buzz.card.comment.model.CommentCardData2
import com.ss.android.buzz.detailrefactor.action.ArticleBoolFlagAction
import com.ss.android.buzz.detailrefactor.action.ArticleConditionalAction
import com.ss.android.buzz.detailrefactor.action.ArticleCountAction
import com.ss.android.buzz.detailrefactor.action.ArticleLikeAction
import com.ss.android.buzz.detailrefactor.action.ArticleMuteAction
import com.ss.android.buzz.detailrefactor.action.ArticleSourceAction
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.feed.framework.event.FeedFrameworkEvent
import com.ss.android.buzz.section.action.BuzzSectionAction

class BuzzArticleDetailRootSectionGroup(sectionContext: SectionContext, val cardView: View) :
    RootSectionGroup<SectionConfig>(sectionContext, cardView) {

    /**
     * When fetchOrNull returns null, the global observer below drops every incoming action.
     */
    val commentData: DataFetcher<CommentCardData2> = fetcherFor<CommentCardData2>(this)

    override fun onInitView() {
        val context = cardView.context
        // The global subscription is registered only when the view's context resolves to a
        // lifecycle owner; it is bound to sectionContext.lifecycleOwner.
        if (context.toLifecycleOwner() != null) GlobalActions.observe(sectionContext.lifecycleOwner, BuzzSectionAction::class.java, object : ActionConsumer<BuzzSectionAction>() {
            override fun onAction(action: BuzzSectionAction) {
                val groupId = action.groupId
                val articleId = commentData.fetchOrNull()?.article?.groupId
                // Only actions for this card's article pass. For example, groupId 42 is forwarded
                // when the article's groupId is 42, and is ignored for 43 or when no article is
                // loaded.
                if (articleId != null && groupId == articleId) {
                    actionDispatcher.dispatchToMatching(action.sectionAction)
                }
            }
        })

        // This observer is registered without condition, on the section's own dispatcher rather
        // than on GlobalActions.
        actionDispatcher.observe(FeedFrameworkEvent::class.java, object : ActionConsumer<FeedFrameworkEvent>() {
            override fun onAction(action: FeedFrameworkEvent) {
                // Each listed BuzzEvent subtype maps to one action class, and any other
                // FeedFrameworkEvent yields null. CommentEvent becomes ArticleSourceAction and
                // RepostEvent becomes ArticleMuteAction.
                val targetAction: SectionAction? = when (action) {
                    is BuzzEvent.LikeEvent -> ArticleLikeAction(
                        action.userDigged,
                        action.digNum,
                        action.userBuried,
                        action.buryNum,
                        action.userActionSource
                    )
                    is BuzzEvent.BoolFlagEvent -> ArticleBoolFlagAction(action.userRepinned)
                    is BuzzEvent.CountEvent -> ArticleCountAction(action.buryNum)
                    is BuzzEvent.CommentEvent -> ArticleSourceAction(action.sames)
                    is BuzzEvent.ConditionalEvent -> ArticleConditionalAction(action.richTitle)
                    is BuzzEvent.RepostEvent -> ArticleMuteAction(action.repostCount)
                    else -> null
                }
                // Null results are skipped, so unmapped framework events dispatch nothing.
                targetAction?.let {
                    dispatchAction(it)
                }
            }
        })
    }

    override fun onBindView() {
        // override nothing
    }
}
