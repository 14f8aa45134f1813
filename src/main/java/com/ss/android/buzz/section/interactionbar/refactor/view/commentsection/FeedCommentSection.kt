/*
 * Shows the comment button of a feed card's action bar. createView obtains a preloaded
 * CommentView, chooses its layout and orientation, and registers the look for the unselected and
 * disabled state keys. onInitView wraps that view in a CommentPresenter. Binding and payload
 * updates read the BuzzActionModel from dataFetcher and pass it to the presenter. While the
 * section is bound it listens on EventBus and refreshes on comment events for the same group id.
 * The lateinit fields require createView, then onInitView, then binding.
 */
package com.ss.android.buzz.section.interactionbar.refactor.view.commentsection

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelperOf
import com.bytedance.i18n.business_framework.ui_components.actionitemview.basicactionitemview.ItemStateAttr
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.buzz.detailrefactor.action.ArticleInfoAction
import com.ss.android.buzz.detailrefactor.action.ArticleSourceAction
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.icon.ActionIconResolver
import com.ss.android.buzz.section.interactionbar.refactor.util.MultiLikeColors
import com.ss.android.buzz.section.interactionbar.refactor.view.commentview.CommentView
import com.ss.android.buzz.section.interactionbar.refactor.view.digsection.DigSectionData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

class FeedCommentSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<DigSectionData>(
    sectionPlaceHolderView,
    sectionContext,
    parent
) {

    private lateinit var commentSectionView: CommentView
    private lateinit var commentPresenter: CommentPresenter
    /**
     * Filled through CommentDataParser; fetch is used when binding, fetchOrNull in the event
     * handler.
     */
    val dataFetcher = fetcherFor<BuzzActionModel>(this)

    override fun onRecycleView() {
        // Pairs with the registration in onBindView, so recycled sections stop receiving events.
        EventBus.getDefault().unregister(this)
    }

    override fun createView(group: ViewGroup): View {
        val view: CommentView

        // The layout's root must be a CommentView, or the cast throws ClassCastException.
        view = ViewPreloader.obtainLayoutView(
            context,
            layoutId()
        ) as CommentView
        view.setOrientation(
            MultiLikeColors.layoutStyle(
                sectionConfig.extraFromXml
            )
        )
        this.commentSectionView = view
        // These state names must match the keys produced by ActionStateTextMapper.mapState.
        val defaultDrawable = ActionIconResolver.getLikeIconRes()
        val states = MultiLikeColors.primaryColor()
        view.setStateAttr(
                "state_un_selected",
            ItemStateAttr(
                states,
                defaultDrawable
            )
        )
        view.setStateAttr(
            "state_disable", ItemStateAttr(
                MultiLikeColors.secondaryColor(),
                ActionIconResolver.getLikeActiveIconRes(),
                RebrandingHelper.select(
                    Color.WHITE,
                    R.color.ar
                )
            )
        )
        return commentSectionView
    }

    override fun onInitView() {
        commentPresenter = CommentPresenter(
            view = commentSectionView,
            config = sectionConfig.actionBarParams,
            eventParamHelper = eventParamHelperOf(this),
            actionDispatcher = actionDispatcher
        )
    }

    override fun onBindView() {
        val fetchOrNull = dataFetcher.fetch()
        commentPresenter.bindModel(fetchOrNull)
        // The guard is needed because onBindView can run repeatedly, and EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Delivered on the main thread, so the refresh can touch the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActionEvent(event: BuzzEvent) {
        val fetchOrNull = dataFetcher.fetchOrNull()
        val groupId = event.groupId
        // Events for other cards are ignored by comparing group ids with the currently fetched
        // model.
        if (fetchOrNull?.groupId == groupId) {
            when (event) {
                is BuzzEvent.CommentEvent -> {
                    commentPresenter.refreshView()
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * A source or info action triggers a full rebind, which also records the comment-banned flag.
     * The payload overload then always runs and rebinds again only if the payload carries a
     * BuzzActionModel entry.
     */
    override fun onBindDataPayload(payload: Map<Class<*>, List<Any>>) {
        val sourceAction = payload[ArticleSourceAction::class.java]
        if (null != sourceAction) {
            commentPresenter.bindModel(dataFetcher.fetch())
        }

        val infoAction = payload[ArticleInfoAction::class.java]
        if (null != infoAction) {
            commentPresenter.bindModel(dataFetcher.fetch())
        }

        commentPresenter.bindModel(
            dataFetcher.fetch(),
            payload
        )
    }

    /**
     * The section is shown for every card, without condition.
     */
    override fun canShowLogic(): Boolean {
        return true
    }

    private fun layoutId(): Int {
        // The layout is chosen by RebrandingHelper, picking either the standard or the rebranding
        // comment section layout.
        return RebrandingHelper.select(
            R.layout.feed_article_action_bar_comment_section,
            R.layout.feed_rebranding_article_action_bar_comment_section
        )
    }
}
