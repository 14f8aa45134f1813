/*
 * A feed video card that finds its child sections by id on first use, caches them, and passes
 * lifecycle and visibility events on to its media covers. The presenter is assigned from outside
 * and must be set before refreshView runs or the card is clicked, because both read it.
 * refreshView fills the challenge, meta-info, tag and hot-comment sections from VideoCardData. It
 * pulls tracking parameters from the presenter only when the presenter is a
 * BuzzVideoCardPresenter. Attach, detach and recycle events go to both the normal and the repost
 * media covers, in that order.
 */
package com.ss.android.buzz.card.videocard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import com.bytedance.article.common.impression.ImpressionLinearLayout
import com.bytedance.i18n.android.feed.FeedContextHelper
import com.ss.android.buzz.card.comment.hot.HotCommentBinder
import com.ss.android.buzz.card.contract.BuzzCardView
import com.ss.android.buzz.card.imagecardv2.view.FastCommentBoxView
import com.ss.android.buzz.card.videocard.VideoCardContract
import com.ss.android.buzz.card.videocard.model.VideoCardData
import com.ss.android.buzz.card.videocard.presenter.BuzzVideoCardPresenter
import com.ss.android.buzz.card.videocard.presenter.VideoCardPresenterBase
import com.ss.android.buzz.feed.framework.FeedCardUtils
import com.ss.android.buzz.section.content.BuzzFeedContentContract
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.doublelike.BuzzDoubleClickLikeView
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadView
import com.ss.android.buzz.section.interactionbar.AbsBuzzActionBarView
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.mediacover.BuzzRepostMediaContract
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.section.mediacover.view.BuzzVideoMediaViewNewCard
import com.ss.android.buzz.section.mediacover.view.BuzzVideoRepostMediaViewNew
import com.ss.android.buzz.section.other.BuzzArticleChallengeTagView
import com.ss.android.buzz.section.other.BuzzArticleMetaInfoViewGroup
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

/**
 * Video card shown in the feed.
 */
class BuzzVideoCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImpressionLinearLayout(context, attrs, defStyleAttr), BuzzCardView, VideoCardContract.View, LayoutContainer {

    /**
     * Read by the click listener set in refreshView; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: VideoCardContract.Presenter

    /**
     * Returns the card itself, so LayoutContainer lookups search only this card's own view tree.
     */
    override val containerView: View?
        get() = this
    /**
     * One binder per card, reused on every refreshView call.
     */
    private val hotCommentHelper = HotCommentBinder()

    /**
     * Each lookup runs once, on first access, and the result is cached; the cast throws
     * ClassCastException if the view at that id does not implement the contract.
     */
    private val userHeadLazy = lazy { findViewById<BuzzUserHeadView>(R.id.video_head_view) as BuzzHeadContract.HeaderView }
    private val contentViewLazy = lazy { findViewById<BuzzFeedContentView>(R.id.video_content_view) as BuzzFeedContentContract.IView }
    private val actionBarContainerLazy = lazy { findViewById<FrameLayout>(R.id.buzz_action_bar_container) as ViewGroup }
    /**
     * Resolving this first resolves actionBarContainerLazy, because the action bar is searched for
     * only inside that container.
     */
    private val actionBarViewLazy = lazy { findActionBarView() }

    private val mediaCoverLazy = lazy { findViewById<BuzzVideoMediaViewNewCard>(R.id.video_media_cover) }
    private val mediaRepostCoverLazy = lazy { findViewById<BuzzVideoRepostMediaViewNew>(R.id.video_repost_media_cover) }

    // The fast comment box is inflated from its stub on first access.
    private val fastCommentBoxLazy =
        lazy {
            // The stub is found only once; after inflate the stub is removed from the tree, so a
            // second lookup by this id would return null, and the lazy cache avoids that.
            val viewStub = findViewById<ViewStub>(R.id.fast_comment_box)
            // If the inflated root is not a FastCommentBoxView, the cached value is null and stays
            // null for the life of the card.
            viewStub.inflate() as? FastCommentBoxView
        }

    private fun findActionBarView() = getActionBarContainer().findViewById<View>(AbsBuzzActionBarView.actionBarViewId) as IBuzzActionBarContract.ActionBarView

    /**
     * Visibility changes reach only the main media cover, not the repost cover.
     */
    override fun onVisible() {
        getMediaCoverView().onCardVisible()
    }

    override fun onInvisible() {
        getMediaCoverView().onCardInvisible()
    }

    fun getAcBarView(): IBuzzActionBarContract.ActionBarView = getActionBarView()

    private fun getFastCommentBox() = fastCommentBoxLazy.value

    override fun getFastCommentBoxView(): FastCommentBoxView? = getFastCommentBox()

    override fun getHeaderView(): BuzzHeadContract.HeaderView = getUserHeadView()

    fun getViewVisibility() = visibility

    /**
     * Each of these forwarders also forces the lazy lookup of both covers on first call.
     */
    override fun onViewRecycled() {
        getMediaCoverView().onViewRecycled()
        getMediaRepostCoverView().onViewRecycled()
    }

    override fun onViewAttached() {
        getMediaCoverView().onViewAttached()
        getMediaRepostCoverView().onViewAttached()
    }

    override fun showDoubleClickLike() {
        // If the layout has no double_click_like view, nothing plays.
        findViewById<BuzzDoubleClickLikeView>(R.id.double_click_like)?.playLikeAnimation()
    }

    override fun onViewDetached() {
        getMediaCoverView().onViewDetached()
        getMediaRepostCoverView().onViewDetached()
    }

    fun getAttachedContext(): Context {
        return context
    }

    override fun getCtx(): Context = context

    override fun setViewEnabled(enable: Boolean) {
        isEnabled = enable
    }

    fun setViewVisibility(visibility: Int) {
        this.visibility = visibility
    }

    // Only the first-80% key is measured, on the media cover.
    override fun getVisibilityRatio(type: String): Float {
        // For example, type "first_80_key" returns the media cover's visible percent. Any other
        // type, or a cover that is not a View, falls through to 0f.
        return when (type) {
            "first_80_key" -> {
                (getMediaCoverView() as? View)?.let { FeedCardUtils.getVisiblePercent(it) }
            }
            else -> 0f
        } ?: 0f
    }

    override fun setTagViewVisible(visibility: Boolean) {
        // false maps to GONE rather than INVISIBLE, so the tag row takes no space.
        findViewById<BuzzArticleTagCellView>(R.id.tag_view).visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun refreshView(data: VideoCardData) {
        // This local shadows the property and is null for any other presenter type; then enterFrom
        // is left unset and hot comments are skipped.
        val presenter = this.presenter as? BuzzVideoCardPresenter
        // Reset on every bind; only showDoubleClickLike makes the like animation play.
        findViewById<BuzzDoubleClickLikeView>(R.id.double_click_like).visibility = View.GONE
        // Uses the property rather than the cast local, so clicks reach any presenter
        // implementation.
        setOnClickListener { this.presenter.onCardClicked() }
        findViewById<BuzzArticleChallengeTagView>(R.id.challenge_template_tag)?.let { challengeTagView ->
            val buzzChallenge = data.article.challenges?.firstOrNull()?.apply {
                this.imprId = data.impr_Id
                this.logPb = data.logPb
                this.groupId = data.article.groupId
                // Falls back to an empty string when the helper has no "category_name".
                presenter?.let { presenter -> this.enterFrom = presenter.eventParamHelper.getParam("category_name").orEmpty() }
            }
            challengeTagView.bindData(buzzChallenge, presenter?.eventParamHelper)
        }

        findViewById<BuzzArticleMetaInfoViewGroup>(R.id.meta_info_view)?.let { metaInfoView ->
            val metaInfo = data.article.articleMetaInfo?.apply {
                this.imprId = data.impr_Id
                this.logPb = data.logPb
                this.groupId = data.article.groupId
                presenter?.let { presenter -> this.enterFrom = presenter.eventParamHelper.getParam("category_name").orEmpty() }
            }

            // The same first challenge object gets the same fields again and is passed along with
            // the meta info.
            val buzzChallenge = data.article.challenges?.firstOrNull()?.apply {
                this.imprId = data.impr_Id
                this.logPb = data.logPb
                this.groupId = data.article.groupId
                presenter?.let { presenter -> this.enterFrom = presenter.eventParamHelper.getParam("category_name").orEmpty() }
            }
            metaInfoView.bindData(metaInfo, buzzChallenge, presenter?.eventParamHelper)
        }
        // The lifecycle owner and event helper are null when the presenter is not a
        // BuzzVideoCardPresenter.
        findViewById<BuzzArticleTagCellView>(R.id.tag_view).bindData(data.groupId, data.itemId, -1, data.mediaId, data.article?.superTopicPreviews?.firstOrNull(), data.article?.hashtags, data.article?.pollInfo, this.presenter::go2AnyWhere, presenter?.eventParamHelper, (presenter?.config as VideoCardPresenterBase?)?.lifecycleOwner)

        data.hotCommentInfo.comments?.apply {
            // This return leaves only the apply block, so a null presenter skips hot comments and
            // nothing else.
            if (presenter == null) return@apply
            // Binds into the hot-comment stub, using the host context taken from the presenter
            // config's feedContext.
            hotCommentHelper.bindHotComments(findViewById<ViewStub>(R.id.feed_hot_comment), this, presenter.eventParamHelper, FeedContextHelper.getHostContext((presenter.config as VideoCardPresenterBase).feedContext))
        }
    }

    /**
     * Does nothing, so extra data is ignored.
     */
    override fun bindDataWithExtra(data: VideoCardData, extra: Any?) {
    }

    /**
     * Like and comment state changes have no effect on this view.
     */
    override fun onCommentsStateChanged(enable: Boolean) {
    }

    override fun onLikeStateChanged(isLike: Boolean) {
    }

    /**
     * Used both by callers and by findActionBarView.
     */
    fun getActionBarContainer(): ViewGroup = actionBarContainerLazy.value

    override fun getActionBarView(): IBuzzActionBarContract.ActionBarView = actionBarViewLazy.value

    override fun getContentView(): BuzzFeedContentContract.IView = contentViewLazy.value

    fun getMediaCoverView(): IBuzzVideoMediaContract.IView = mediaCoverLazy.value

    fun getMediaRepostCoverView(): BuzzRepostMediaContract.IView = mediaRepostCoverLazy.value

    fun getUserHeadView(): BuzzHeadContract.HeaderView = userHeadLazy.value

    companion object
}
