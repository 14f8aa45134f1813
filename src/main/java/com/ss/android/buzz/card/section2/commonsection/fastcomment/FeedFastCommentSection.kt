/*
 * Shows a fast comment box under a feed card, inflated lazily from a ViewStub. createView makes
 * the stub and the parser fills dataFetcher. onBindView then checks two InteractionBarHelper rules
 * and either binds and shows the box or hides it. A consumer registered in onInitView also reacts
 * to BuzzSectionAction while the card dispatcher is attached. It shows the box when the card info
 * reports the card hidden or disabled and the box is not already visible.
 */
package com.ss.android.buzz.card.section2.commonsection.fastcomment

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.bytedance.i18n.android.feed.recycleView
import com.bytedance.i18n.android.jigsaw2.helper.feedContext
import com.bytedance.i18n.android.jigsaw2.helper.getPosition
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.CardActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.card.imagecardv2.view.FastCommentBoxView
import com.ss.android.buzz.getItemKey
import com.ss.android.buzz.section.action.BuzzSectionAction
import com.ss.android.buzz.section.interactionbar.helper.InteractionBarHelper
import com.ss.android.uilib.view.ViewFinder
import world.social.group.video.share.R

class FeedFastCommentSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext, parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * Assigned only in createView and returned as this section's root view; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewStub: ViewStub
    /**
     * Stays null until checkSectionShowState first inflates the stub, and is reused on every later
     * bind.
     */
    private var commentBox: FastCommentBoxView? = null

    /**
     * 数据填充在数据解析器中
     */
    val dataFetcher: DataFetcher<FastCommentData> = fetcherFor()

    /**
     * Every BuzzSectionAction reaches this consumer. The box is refreshed only when the dispatcher
     * is a CardActionDispatcher in the ATTACH state; any other dispatcher or state ignores the
     * action.
     */
    private val actionListener: HeloActionConsumer<BuzzSectionAction> =
        object : HeloActionConsumer<BuzzSectionAction>() {
            override fun onAction(action: BuzzSectionAction) {
                val dispatcher = actionDispatcher
                if (dispatcher is CardActionDispatcher && dispatcher.state == CardActionDispatcher.CardState.ATTACH) {
                    this@FeedFastCommentSection.updateCommentBox()
                }
            }
        }

    override fun onInitView() {
        actionDispatcher.registerConsumer(
            BuzzSectionAction::class.java,
            actionListener
        )
    }

    /**
     * Only the box is hidden; the stub, the cached box and the parsed data remain for the next
     * bind.
     */
    override fun onRecycleView() {
        commentBox?.visibility = View.GONE
    }

    /**
     * On the first call this inflates the stub through ViewFinder, hides the new box and caches
     * it. Later calls return the cached box. The box is left hidden, so each caller decides when
     * to show it.
     */
    private fun checkSectionShowState(): FastCommentBoxView? {
        if (commentBox != null) {
            return commentBox
        } else {
            ViewFinder.findView<FastCommentBoxView>(viewStub).apply {
                visibility = View.GONE
                commentBox = this
            }
        }
        return commentBox
    }

    /**
     * Returns false while no data has been parsed. Otherwise both the fast comment check on
     * category, group id and item key and the category check on category and group id must pass.
     */
    private fun shouldShowFastComment(): Boolean {
        var result = false
        dataFetcher.fetchOrNull()?.apply {
            val hit = InteractionBarHelper.isFastCommentAllowed(
                category,
                article.groupId,
                article.getItemKey()
            )
            val isCategoryAllow =
                InteractionBarHelper.isCategoryAllowed(category, article.groupId)

            result = hit && isCategoryAllow
        }
        return result
    }

    /**
     * Always true; whether the box actually appears is decided in onBindView instead.
     */
    override fun canShowLogic(): Boolean {
        return true
    }

    override fun onBindView() {
        if (shouldShowFastComment()) {
            // fetch() finds data here because shouldShowFastComment returned true only after
            // fetchOrNull found some. The box is made visible only after it is bound to the list,
            // data and position.
            InteractionBarHelper.bindCommentBox(
                checkSectionShowState(),
                feedContext().recycleView,
                dataFetcher.fetch(),
                getPosition()
            )
            commentBox?.visibility = View.VISIBLE
        } else {
            commentBox?.visibility = View.GONE
            // commentBox is still null if the stub was never inflated, so the stub is hidden as
            // well.
            viewStub.visibility = View.GONE
        }
    }

    /**
     * Shows the box only when four conditions hold: parsed data exists, the card service returns
     * card info for the fragment and group id, that info is hidden or disabled, and the box is not
     * yet visible.
     */
    private fun updateCommentBox() {
        val data = dataFetcher.fetchOrNull() ?: return
        val cardInfo = ClassRegistry.getService(FeedCardService::class.java, 137, 2)
            .getCardInfo(data.containerFragment, data.article.groupId)
        if (cardInfo != null) {
            // A visible box counts as already switched, so repeated actions do not rebind it. For
            // example, a GONE box with isHidden true is bound and shown, while a VISIBLE box is
            // left as it is.
            val isJustSwitch = commentBox?.visibility == View.VISIBLE
            val isSwitchOff = cardInfo.isHidden || cardInfo.isDisabled
            if (!isJustSwitch && isSwitchOff) {
                checkSectionShowState()?.run {
                    InteractionBarHelper.bindCommentBox(
                        this,
                        feedContext().recycleView,
                        data,
                        getPosition()
                    )
                    InteractionBarHelper.showCommentBox(
                        this,
                        data.containerFragment,
                        data.category,
                        data.article.user?.userId,
                        data.article.groupId,
                        data.article.getItemKey(),
                        cardInfo
                    )
                }
            }
        }
    }

    /**
     * The stub only records the layout, and nothing is inflated until checkSectionShowState runs.
     * A card that never shows the box therefore never inflates that layout.
     */
    override fun createView(parent: ViewGroup): View {
        viewStub = ViewStub(context).apply {
            layoutResource = R.layout.feed_spicy_feed_fast_comment_section
        }
        return viewStub
    }
}
