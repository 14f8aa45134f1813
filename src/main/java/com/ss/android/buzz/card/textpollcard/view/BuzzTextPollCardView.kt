/*
 * Shows a text poll as a feed card. A presenter drives it through the card and poll-view
 * contracts, while the view finds its sections (head, content, action bar, poll covers) lazily by
 * id. bindCard fills the tag cell, meta info and hot comments from an ImagePollCardItem. The
 * presenter must be assigned before bindCard or any click, because it is lateinit and both paths
 * read it.
 */
package com.ss.android.buzz.card.textpollcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout

import com.bytedance.article.common.impression.ImpressionLinearLayout
import com.bytedance.i18n.android.feed.FeedHelper
import com.ss.android.buzz.card.contract.BuzzCardView
import com.ss.android.buzz.card.comment.binder.HotCommentBinder
import com.ss.android.buzz.card.imagecardv2.view.FastCommentBoxView
import com.ss.android.buzz.card.textpollcard.model.ImagePollCardItem
import com.ss.android.buzz.card.textpollcard.contract.TextPollCardPresenterContract
import com.ss.android.buzz.card.textpollcard.contract.TextPollCardView
import com.ss.android.buzz.card.textpollcard.presenter.BuzzTextPollCardPresenter
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.content.IBuzzFeedContentContract
import com.ss.android.buzz.section.doublelike.BuzzDoubleClickLikeView
import com.ss.android.buzz.section.head.IBuzzHeadContract
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadView
import com.ss.android.buzz.section.interactionbar.AbsBuzzActionBarView
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.mediacover.IBuzzTextPollRepostCoverContract
import com.ss.android.buzz.section.mediacover.IBuzzTextPollCoverContract
import com.ss.android.buzz.section.mediacover.view.BuzzTextPollCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzTextPollRepostCoverView
import com.ss.android.buzz.section.other.BuzzArticleMetaInfoViewGroup
import com.ss.android.buzz.section.other.BuzzArticleTagCellView

import kotlinx.android.extensions.LayoutContainer

import world.social.group.video.share.R

/**
 * JvmOverloads generates the constructor overloads, including the (Context, AttributeSet) one that
 * layout inflation calls.
 */
class BuzzTextPollCardView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ImpressionLinearLayout(context, attrs, defStyle), BuzzCardView, TextPollCardView, LayoutContainer {
    /**
     * Returning the card itself means extension-based view lookups search only this card's
     * children.
     */
    override val containerView: View
        get() = this

    private val hotCommentBinder = HotCommentBinder()
    override lateinit var presenter: TextPollCardPresenterContract
    val acBarView: IBuzzActionBarContract.IView
        get() = actionBarView

    /**
     * The first call inflates the fast comment stub through the lazy fastCommentBox, and later
     * calls reuse that result.
     */
    override fun getFastCommentBoxView(): FastCommentBoxView? {
        return fastCommentBox
    }

    override var viewVisibility: Int
        get() = visibility
        set(visibility) {
            setVisibility(visibility)
        }

    override fun getHeaderView(): IBuzzHeadContract.IView? {
        return userHeadView
    }

    override fun getCtx(): Context {
        return context
    }

    override fun bindCard(data: ImagePollCardItem) {
        // This local is null when the presenter is not a BuzzTextPollCardPresenter. The tag cell
        // then gets a null helper and lifecycle owner, and hot comments are skipped.
        val presenter = this.presenter as? BuzzTextPollCardPresenter

        findViewById<BuzzDoubleClickLikeView>(R.id.double_click_like).visibility = View.GONE

        // The listener reads the property at click time, so a presenter assigned later still
        // receives the clicks.
        this.setOnClickListener {
            this@BuzzTextPollCardView.presenter.onCardClick()
        }

        // The text poll cover is read only when there is no repost model. For example, a repost
        // with null poll info yields 0 inside let, and that non-null 0 stops the outer elvis.
        val imageTagTotalCount: Int = data.getRepostCoverModel()?.let {
            it.getOriginPollCover().getPollInfo()?.getVoteCount() ?: 0
        } ?: data.getTextPollCoverModel().getPollInfo()?.getVoteCount() ?: 0
        findViewById<BuzzArticleTagCellView>(R.id.tag_view).bindData(
                data.getGroupId(),
                data.getItemId(),
                imageTagTotalCount,
                data.getMediaId(),
                null,
                data.getArticle()?.getTagList(),
                data.getArticle()?.getTagInfo(),
                this.presenter::go2AnyWhere,
                presenter?.getEventParamHelper(),
                presenter?.getCardConfig()?.getLifecycleOwner()
        )

        // This uses the same source choice as the vote count, and 0 stands for no end time.
        val endTime: Long = data.getRepostCoverModel()?.let {
            it.getOriginPollCover().getPollInfo()?.getEndTime() ?: 0L
        } ?: data.getTextPollCoverModel().getPollInfo()?.getEndTime() ?: 0L
        // The end time is in seconds; once it has passed the poll is shown as ended.
        if (endTime != 0L && endTime <= System.currentTimeMillis() / 1000) {
            // With an end time of 1700 and a current time of 1700 seconds, the check is true,
            // because equality already counts as ended.
            findViewById<BuzzArticleTagCellView>(R.id.tag_view).showPollEnded()
        }

        // The challenges list may be null, and in that case null is passed on to the meta info
        // view.
        val metaInfo = data.getArticle().getMetaInfo()
        val bodyTagView = this.findViewById<BuzzArticleMetaInfoViewGroup>(R.id.meta_info_view)
        bodyTagView.bindData(metaInfo, data.getArticle().getChallenges()?.g())
        // Hot comments bind only when the item has a comment list and the concrete presenter is
        // available. The category name is mapped before it is passed on.
        data.getHotCommentModel().getComments()?.let { buzzComments ->
            if (presenter != null) {
                hotCommentBinder.bind(
                        findViewById<ViewStub>(R.id.feed_hot_comment),
                        buzzComments,
                        presenter.getEventParamHelper(),
                    FeedHelper.mapCategory(presenter.getCardConfig().getCategoryName())
                )
            }
        }
    }

    /**
     * Payload updates are ignored, so a partial refresh leaves the card unchanged.
     */
    override fun bindDataWithPayload(data: ImagePollCardItem, payload: Any?) {
    }

    /**
     * This updates only the count shown in the tag cell, without rebinding the rest of the card.
     */
    override fun setTagCount(count: Int) {
        findViewById<BuzzArticleTagCellView>(R.id.tag_view).updateCount(count)
    }

    override fun setViewEnabled(enabled: Boolean) {
        setEnabled(enabled)
    }

    /**
     * The safe call makes this a no-op when the layout has no double-click-like view.
     */
    override fun resetDoubleClickLike() {
        this.findViewById<BuzzDoubleClickLikeView>(R.id.double_click_like)?.reset()
    }

    /**
     * lazy makes sure the stub is inflated once, since a ViewStub cannot be inflated a second
     * time. The result is null if the inflated view is not a FastCommentBoxView.
     */
    private val fastCommentBox: FastCommentBoxView? by lazy {
        this.findViewById<ViewStub>(R.id.fast_comment_box).inflate() as? FastCommentBoxView
    }

    /**
     * Lifecycle start and stop need no work in this card.
     */
    override fun onLifecycleStart() {
    }

    override fun onLifecycleStop() {
    }

    /**
     * Each lazy lookup is cached after its first access. The cast throws if the layout puts
     * another view type under that id.
     */
    val userHeadView: IBuzzHeadContract.IView by lazy {
        this.findViewById<BuzzUserHeadView>(R.id.text_poll_head_view) as IBuzzHeadContract.IView
    }

    val contentView : IBuzzFeedContentContract.IView by lazy {
        this.findViewById<BuzzFeedContentView>(R.id.text_poll_content_view) as IBuzzFeedContentContract.IView
    }

    val actionBarContainer : ViewGroup by lazy {
        this.findViewById<FrameLayout>(R.id.buzz_action_bar_container) as ViewGroup
    }

    /**
     * This is looked up inside the container, so the action bar view must already be added there
     * when it is first accessed.
     */
    val actionBarView : IBuzzActionBarContract.IView by lazy {
        this.actionBarContainer.findViewById<View>(AbsBuzzActionBarView.actionBarViewId()) as IBuzzActionBarContract.IView
    }

    val textPollCoverView : IBuzzTextPollCoverContract.IView by lazy {
        this.findViewById<BuzzTextPollCoverView>(R.id.text_poll_cover) as IBuzzTextPollCoverContract.IView
    }

    val textPollRepostCoverView : IBuzzTextPollRepostCoverContract.IView by lazy {
        this.findViewById<BuzzTextPollRepostCoverView>(R.id.text_poll_repost_cover) as IBuzzTextPollRepostCoverContract.IView
    }

    /**
     * Hiding the card needs no cleanup.
     */
    override fun onHide() {
    }
}
