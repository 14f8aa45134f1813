/*
 * A feed card for a text post that hosts header, content, pre-link, repost, action bar, meta-info,
 * tag and hot-comment sections and hands them to an ITextCardPresenter that drives it. Each
 * section is looked up once, lazily, through findCachedViewById, which remembers findViewById
 * results in a map. refreshView fills the card from a TextCardModel. Some steps run only when the
 * presenter is a BuzzTextCardPresenter, since they need its event parameters and dependencies. The
 * lifecycle hooks and bindData do nothing.
 */
package com.ss.android.buzz.card.imagecard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import com.bytedance.article.common.impression.ImpressionLinearLayout
import com.bytedance.i18n.android.feed.FeedUtils
import com.ss.android.buzz.card.base.BuzzCardView
import com.ss.android.buzz.card.comment.binder.HotCommentBinder
import com.ss.android.buzz.card.imagecardv2.view.FastCommentBoxView
import com.ss.android.buzz.card.textcard.contract.ITextCardPresenter
import com.ss.android.buzz.card.textcard.contract.ITextCardView
import com.ss.android.buzz.card.textcard.model.TextCardModel
import com.ss.android.buzz.card.textcard.presenter.BuzzTextCardPresenter
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.content.IBuzzFeedContentContract
import com.ss.android.buzz.section.doublelike.BuzzDoubleClickLikeView
import com.ss.android.buzz.section.head.IBuzzHeadContract
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadView
import com.ss.android.buzz.section.interactionbar.AbsBuzzActionBarView
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.mediacover.IBuzzTextRepostContract
import com.ss.android.buzz.section.mediacover.view.BuzzTextRepostView
import com.ss.android.buzz.section.other.BuzzArticleMetaInfoViewGroup
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.buzz.section.prelink.BuzzPreLinkCardView
import com.ss.android.buzz.section.prelink.IBuzzPreLinkContract
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

class BuzzTextCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    i: Int = 0
) : ImpressionLinearLayout(context, attributeSet, i), BuzzCardView, ITextCardView, LayoutContainer {

    /**
     * Must be assigned before refreshView, which reads it directly through presenter::go2AnyWhere;
     * an unassigned presenter throws there.
     */
    override lateinit var presenter: ITextCardPresenter
    /**
     * Stays null until the first findCachedViewById call creates it.
     */
    private var findViewCache: HashMap<Int, View?>? = null
    private val commentBinder = HotCommentBinder()

    /**
     * Each lazy section resolves once. If the id is missing from the layout, the cast of a null
     * result to a non-null interface throws on first access.
     */
    val userHeadView: IBuzzHeadContract.IView by lazy {
        (findCachedViewById(R.id.text_card_head_view) as BuzzUserHeadView?) as IBuzzHeadContract.IView
    }

    val contentView: IBuzzFeedContentContract.IView by lazy {
        (findCachedViewById(R.id.text_card_content_view) as BuzzFeedContentView?) as IBuzzFeedContentContract.IView
    }

    val preLinkView: IBuzzPreLinkContract.IView by lazy {
        (findCachedViewById(R.id.pre_link) as BuzzPreLinkCardView?) as IBuzzPreLinkContract.IView
    }

    val actionBarContainer: ViewGroup by lazy {
        (findCachedViewById(R.id.buzz_action_bar_container) as FrameLayout?) as ViewGroup
    }

    val actionBarView: IBuzzActionBarContract.IView by lazy {
        // Searched inside actionBarContainer with the id from
        // AbsBuzzActionBarView.getActionBarId(), bypassing the view cache.
        actionBarContainer.findViewById<View>(AbsBuzzActionBarView.getActionBarId()) as IBuzzActionBarContract.IView
    }

    val textRepostView: IBuzzTextRepostContract.IView by lazy {
        (findCachedViewById(R.id.text_repost_cover) as BuzzTextRepostView?) as IBuzzTextRepostContract.IView
    }

    // Inflated from its stub on first access
    private val fastCommentBox: FastCommentBoxView? by lazy {
        // A ViewStub can be inflated only once, and lazy makes sure this call runs a single time.
        // If the inflated view is not a FastCommentBoxView, the value is null.
        findViewById<ViewStub>(R.id.fast_comment_box).inflate() as? FastCommentBoxView
    }

    override val containerView: View
        get() = this

    val acBarView: IBuzzActionBarContract.IView
        get() = actionBarView

    override val fastCommentBoxView: FastCommentBoxView?
        get() = fastCommentBox

    override val headerView: IBuzzHeadContract.IView
        get() = userHeadView

    var viewVisibility: Int
        get() = visibility
        set(i) {
            visibility = i
        }

    /**
     * The safe call makes this a no-op when the layout has no double-click-like view.
     */
    override fun showDoubleClickLike() {
        (findCachedViewById(R.id.double_click_like) as BuzzDoubleClickLikeView?)?.show()
    }

    val attachedContext: Context
        get() = context

    override val ctx: Context
        get() = context

    override fun setViewEnabled(z: Boolean) {
        isEnabled = z
    }

    override fun refreshView(data: TextCardModel) {
        // This is null for other presenter types, which makes the hot-comment step below skip.
        val buzzTextCardPresenter = presenter as? BuzzTextCardPresenter
        (findCachedViewById(R.id.double_click_like) as BuzzDoubleClickLikeView).visibility = View.GONE
        // The listener reads presenter at click time, so it follows a later reassignment.
        setOnClickListener { presenter.onCardClick() }
        val metaInfoView = findCachedViewById(R.id.meta_info_view) as BuzzArticleMetaInfoViewGroup
        // metaInfo is null when the article has none, and bind then gets null. The category name
        // falls back to an empty string when the parameter is missing. It is not set at all for
        // other presenter types.
        val metaInfo = data.article.metaInfo?.apply {
            setImprId(data.impr_Id)
            setGroupId(data.groupId)
            setItemId(data.article.itemId)
            (presenter as? BuzzTextCardPresenter)?.let {
                setCategoryName(it.eventParamHelper.getParam("category_name") ?: "")
            }
        }
        // Only the first challenge is tagged and shown. An empty or null list yields null.
        val challenge = data.article.challenges?.firstOrNull()?.apply {
            setImprId(data.impr_Id)
            setGroupId(data.groupId)
            setItemId(data.article.itemId)
            (presenter as? BuzzTextCardPresenter)?.let {
                setCategoryName(it.eventParamHelper.getParam("category_name") ?: "")
            }
        }
        metaInfoView.bind(metaInfo, challenge)
        (findCachedViewById(R.id.tag_view) as BuzzArticleTagCellView).bind(
            data.publishTime,
            data.readCount,
            -1,
            data.likeCount,
            data.article?.superTopicPreviews?.firstOrNull(),
            data.article?.labels,
            data.article?.pollInfo,
            presenter::go2AnyWhere,
            (presenter as? BuzzTextCardPresenter)?.eventParamHelper,
            (presenter as? BuzzTextCardPresenter)?.dependencies?.lifecycleOwner
        )
        val hotComments = data.commentInfo.hotComments
        // Binding needs both a hot-comment list and a BuzzTextCardPresenter for its event helper
        // and feed context. Otherwise the stub is not touched.
        if (hotComments != null && buzzTextCardPresenter != null) {
            commentBinder.bind(
                findViewById<ViewStub>(R.id.feed_hot_comment),
                hotComments,
                buzzTextCardPresenter.eventParamHelper,
                FeedUtils.wrap(buzzTextCardPresenter.dependencies.feedContext)
            )
        }
    }

    /**
     * Found views are stored, so a second call for the same id returns the stored view without
     * searching. A miss stores null, and because null counts as absent, the next call searches
     * again.
     */
    fun findCachedViewById(id: Int): View? {
        val cache = findViewCache ?: HashMap<Int, View?>().also { findViewCache = it }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        return view
    }

    /**
     * These lifecycle hooks and bindData are empty; data arrives only through refreshView.
     */
    override fun onResume() {}

    override fun bindData(data: TextCardModel, payload: Any?) {}

    override fun onPause() {}

    override fun onDestroy() {}
}
