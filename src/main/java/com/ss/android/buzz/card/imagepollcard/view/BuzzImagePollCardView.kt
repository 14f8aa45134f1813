/*
 * Binds an image poll feed item into an inflated card layout and exposes its child sections to a
 * presenter through the view contract. The presenter is assigned from outside, and refreshView
 * then fills the tag cell, meta info and hot comments from the item, routing card clicks back to
 * the presenter. Child views are looked up lazily by id on first access and then cached. Media
 * lifecycle calls fan out to both the plain and the repost cover views, and shown/hidden
 * notifications and float parameters fall through to the contract's default implementations.
 */
package com.ss.android.buzz.card.imagepollcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout

import com.bytedance.article.common.impression.ImpressionLinearLayout
import com.bytedance.i18n.android.feed.FeedCategoryHelper
import com.ss.android.buzz.card.base.BuzzCardView
import com.ss.android.buzz.card.comment.binder.HotCommentBinder
import com.ss.android.buzz.card.imagecardv2.view.FastCommentBoxView
import com.ss.android.buzz.card.imagepollcard.IBuzzImagePollCardContract.ImagePollCardPresenterContract
import com.ss.android.buzz.card.imagepollcard.IBuzzImagePollCardContract.ImagePollCardViewContract
import com.ss.android.buzz.card.imagepollcard.presenter.BuzzImagePollCardPresenter
import com.ss.android.buzz.card.imagepollcard.config.ImagePollCardConfig
import com.ss.android.buzz.card.textpollcard.model.ImagePollCardItem
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.content.IBuzzFeedContentContract.ContentView
import com.ss.android.buzz.section.doublelike.BuzzDoubleClickLikeView
import com.ss.android.buzz.section.head.IBuzzHeadContract.HeaderView
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadView
import com.ss.android.buzz.section.interactionbar.AbsBuzzActionBarView
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract.ActionBarView
import com.ss.android.buzz.section.mediacover.IBuzzImagePollCoverContract.CoverView
import com.ss.android.buzz.section.mediacover.IBuzzImagePollRepostCoverContract.RepostCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzImagePollCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzImagePollRepostCoverView
import com.ss.android.buzz.section.other.BuzzArticleMetaInfoViewGroup
import com.ss.android.buzz.section.other.BuzzArticleTagCellView

import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the card can be built
 * from code or inflated from XML with attributes.
 */
class BuzzImagePollCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImpressionLinearLayout(context, attrs, defStyleAttr), BuzzCardView, ImagePollCardViewContract, LayoutContainer {

    /**
     * Must be assigned before refreshView or any card click, or accessing it throws.
     */
    override lateinit var presenter: ImagePollCardPresenterContract

    /**
     * Reused across refreshes, so each bind of the hot comment section goes through the same
     * binder instance.
     */
    var commentBinder: HotCommentBinder = HotCommentBinder()

    override val containerView: View
        get() = this

    override fun getAcBarView(): ActionBarView {
        return actionBarView
    }

    override fun  getFastCommentBoxView(): FastCommentBoxView? {
        return fastCommentBox
    }

    override fun getHeaderView(): HeaderView {
        return userHeadView
    }

    override fun getViewVisibility(): Int {
        return visibility
    }

    override fun getCtx(): Context {
        return context
    }

    /**
     * Forwards to both cover views, whichever of them the current item actually uses.
     */
    override fun pauseMedia() {
        imagePollCoverView.pauseMedia()
        imagePollRepostCoverView.pauseMedia()
    }

    override fun playDoubleClickLike() {
        findViewById<BuzzDoubleClickLikeView>(R.id.double_click_like)?.playLikeAnimation()
    }

    override fun resumeMedia() {
        imagePollCoverView.resumeMedia()
        imagePollRepostCoverView.resumeMedia()
    }

    override fun releaseMedia() {
        imagePollCoverView.releaseMedia()
        imagePollRepostCoverView.releaseMedia()
    }

    override fun notifyShown() {
        // Delegates to the contract interface's default body rather than to the layout superclass.
        super<ImagePollCardViewContract>.notifyShown()
    }

    override fun notifyHidden() {
        super<ImagePollCardViewContract>.notifyHidden()
    }

    override fun setViewEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    override fun setViewVisibility(visibility: Int) {
        setVisibility(visibility)
    }

    override fun getFloatParam(key: String): Float {
        return super<ImagePollCardViewContract>.getFloatParam(key)
    }

    override fun setTagPosition(posion: Int) {
        findViewById<BuzzArticleTagCellView>(R.id.tag_view).setPosition(posion)
    }

    override fun refreshView(data: ImagePollCardItem) {

        // Null when the presenter is some other implementation, which skips the hot comment
        // binding below and leaves null event params and lifecycle owner for the tag cell.
        val imageCardPresenter = presenter as? BuzzImagePollCardPresenter

        // Double click like
        findViewById<BuzzDoubleClickLikeView>(R.id.double_click_like).visibility = View.GONE
        // Replaces any earlier listener on each refresh, so only the latest presenter receives the
        // click.
        setOnClickListener {
            presenter.onCardClick()
        }
        refreshTagView(data, imageCardPresenter)

        // Meta info
        findViewById<BuzzArticleMetaInfoViewGroup>(R.id.meta_info_view).bindData(
                data.article.metaInfo,
                data.article.challenges?.firstOrNull()
        )

        // Refresh comment
        data.commentModel.hotComments?.run {
            // Runs only when the item has a hot comment list and the presenter is a
            // BuzzImagePollCardPresenter; its config must be an ImagePollCardConfig because that
            // cast is unchecked.
            imageCardPresenter?.let {
                commentBinder.bind(
                    findViewById(R.id.feed_hot_comment),
                    this,
                    imageCardPresenter.eventParamHelper,
                    FeedCategoryHelper.getCategoryName((imageCardPresenter.config as ImagePollCardConfig).category)
                )
            }
        }
    }

    override fun refreshViewWithPayload(data: ImagePollCardItem, payload: Any?) {
    }

    private fun refreshTagView(data: ImagePollCardItem, imageCardPresenter: BuzzImagePollCardPresenter?) {
        // BuzzArticleTagCellView
        val repostCoverModel = data.repostCoverModel
        // For a repost the poll data comes from the original post's cover, otherwise from the
        // item's own cover; a missing poll or index falls back to 0.
        val sectionContentindex = (if (repostCoverModel != null) {
            repostCoverModel.originCoverModel.pollInfo?.sectionIndex
        } else {
            data.coverModel.pollInfo?.sectionIndex
        }) ?: 0

        findViewById<BuzzArticleTagCellView>(R.id.tag_view).bindData(
                data.groupId,
                data.itemId,
                sectionContentindex,
                data.createTime,
                null,
                data.article?.tags,
                data.article?.tagExtraInfo,
                presenter::go2AnyWhere,
                imageCardPresenter?.eventParamHelper,
                (imageCardPresenter?.config as ImagePollCardConfig?)?.lifecycleOwner
        )

        // Chosen from the same cover as the section index; 0 means no start time and never marks
        // the activity as started.
        val activityStartTime = (if (repostCoverModel != null) {
            repostCoverModel.originCoverModel.pollInfo?.startTime
        } else {
            data.coverModel.pollInfo?.startTime
        }) ?: 0L

        // Start time is in seconds
        if (activityStartTime != 0L && activityStartTime <= System.currentTimeMillis() / 1000) {
            // Example: a start time of 1000 s with the clock at 1,000,500 ms gives 1000 s, so 1000
            // <= 1000 and the started state is shown.
            findViewById<BuzzArticleTagCellView>(R.id.tag_view).showActivityStarted()
        }
    }

    val userHeadView: HeaderView by lazy { findViewById<BuzzUserHeadView>(R.id.image_poll_head_view) as HeaderView }
    val contentView: ContentView by lazy { findViewById<BuzzFeedContentView>(R.id.image_poll_content_view) as ContentView }

    val actionBarContainer: ViewGroup by lazy { findViewById<FrameLayout>(R.id.buzz_action_bar_container) as ViewGroup }
    /**
     * Searched inside the action bar container only, using the id supplied by
     * AbsBuzzActionBarView.
     */
    val actionBarView: ActionBarView by lazy { actionBarContainer.findViewById<View>(AbsBuzzActionBarView.getViewId()) as ActionBarView }
    val imagePollCoverView: CoverView by lazy { findViewById<BuzzImagePollCoverView>(R.id.image_poll_cover) as CoverView }
    val imagePollRepostCoverView: RepostCoverView by lazy { findViewById<BuzzImagePollRepostCoverView>(R.id.image_poll_repost_cover) as RepostCoverView }
    /**
     * Inflating the stub happens once, on first access; later reads return the cached view, and
     * the result is null if the inflated view is not a FastCommentBoxView.
     */
    private val fastCommentBox: FastCommentBoxView? by lazy { findViewById<ViewStub>(R.id.fast_comment_box).inflate() as? FastCommentBoxView }
}
