/*
 * Lays out a GIF feed card and hands its child section views to the presenter, which the
 * presenter's constructor assigns. Child views are found lazily by id on first access, so they
 * resolve only after the layout has been inflated into this view. Lifecycle callbacks go to both
 * the plain and repost media views. refreshView fills the meta info and first challenge with
 * impression, group and log data plus the category name from the presenter's params. It then binds
 * the tag cell with the presenter's go2AnyWhere as its link handler.
 */
package com.ss.android.buzz.card.gifcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.article.common.impression.ImpressionLinearLayout
import com.ss.android.buzz.BuzzArticleMetaInfo
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.card.gifcard.GifCardContract
import com.ss.android.buzz.card.gifcard.model.GifCardModel
import com.ss.android.buzz.card.gifcard.presenter.BuzzGifCardPresenter
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.content.IBuzzFeedContentContract.ContentView
import com.ss.android.buzz.section.head.IBuzzHeadContract.HeaderView
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadView
import com.ss.android.buzz.section.interactionbar.AbsBuzzActionBarView
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract.ActionBarView
import com.ss.android.buzz.section.mediacover.IBuzzGifMediaContract.BuzzGifMediaContractView
import com.ss.android.buzz.section.mediacover.IBuzzGifRepostContract.BuzzGifRepostContractView
import com.ss.android.buzz.section.mediacover.view.BuzzGifMediaView
import com.ss.android.buzz.section.mediacover.view.BuzzGifRepostMediaView
import com.ss.android.buzz.section.other.BuzzArticleMetaInfoViewGroup
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

class BuzzGifCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ImpressionLinearLayout(context, attrs, defStyleAttr), GifCardContract.View, LayoutContainer {
    override lateinit var presenter: GifCardContract.Presenter
    /**
     * Each lazy lookup casts the found view to its contract interface and is cached after the
     * first access.
     */
    val userHeadView: HeaderView by lazy { findViewById<BuzzUserHeadView>(R.id.gif_head_view) as HeaderView }
    val contentView: ContentView by lazy { findViewById<BuzzFeedContentView>(R.id.gif_content_view) as ContentView }
    val mediaCoverView: BuzzGifMediaContractView by lazy { findViewById<BuzzGifMediaView>(R.id.gif_media_cover) as BuzzGifMediaContractView }
    val mediaRepostCoverView: BuzzGifRepostContractView by lazy { findViewById<BuzzGifRepostMediaView>(R.id.gif_repost_media_cover) as BuzzGifRepostContractView }
    val actionBarContainer: ViewGroup by lazy { findViewById<FrameLayout>(R.id.buzz_action_bar_container) as ViewGroup }
    /**
     * Looked up inside the action bar container by the id that AbsBuzzActionBarView supplies, not
     * by one of this card's layout ids.
     */
    val actionBarView: ActionBarView by lazy { actionBarContainer.findViewById<View>(AbsBuzzActionBarView.getActionBarId()) as ActionBarView }

    override fun getAcBarView(): ActionBarView {
        return actionBarView
    }

    override fun getHeaderView(): HeaderView {
        return userHeadView
    }

    override fun setViewVisibility(visibility: Int) {
        setVisibility(visibility)
    }

    override fun getViewVisibility(): Int {
        return getVisibility()
    }

    override fun getAttachedContext(): Context {
        return context
    }

    override fun getCtx(): Context {
        return context
    }

    /**
     * Both media views are notified, even though the presenter binds only one of them for each
     * model.
     */
    override fun onRecycled() {
        mediaCoverView.onRecycled()
        mediaRepostCoverView.onRecycled()
    }

    override fun setViewEnabled(enabled: Boolean) {
        setEnabled(enabled)
    }

    override val containerView: View?
        get() = this

    override fun onVisible() {
        mediaCoverView.onVisible()
        mediaRepostCoverView.onVisible()
    }

    override fun onInvisible() {
        mediaCoverView.onInvisible()
        mediaRepostCoverView.onInvisible()
    }

    override fun onCardDetached() {

    }

    override fun refreshView(data: GifCardModel) {
        // The listener is replaced on every refresh, and clicks are forwarded to the presenter's
        // onCardClick.
        setOnClickListener {
            presenter.onCardClick()
        }
        val metaInfoView = findViewById<BuzzArticleMetaInfoViewGroup>(R.id.meta_info_view)
        var meta: BuzzArticleMetaInfo? = null
        var challenge: BuzzChallenge? = null
        val metaData = data.article.metaInfo
        // Mutates the article's own meta info object in place, and meta stays null when the
        // article has none. The category name is set only when the presenter is a
        // BuzzGifCardPresenter and falls back to an empty string when the param is missing.
        metaData?.apply {
            imprId = data.impr_Id
            groupId = data.groupId
            logExtra = data.article.logExtra
            (presenter as? BuzzGifCardPresenter)?.let {
                categoryName = it.paramHelper.getParam("category_name") ?: ""
            }
            meta = this
        }

        val challengeData = data.article.challenges
        // Only the first challenge is filled in and shown; a null or empty list leaves challenge
        // null.
        challengeData?.firstOrNull()?.apply {
            imprId = data.impr_Id
            groupId = data.groupId
            logExtra = data.article.logExtra
            (presenter as? BuzzGifCardPresenter)?.let {
                categoryName = it.paramHelper.getParam("category_name") ?: ""
            }
            challenge = this
        }
        metaInfoView.bindData(meta, challenge, (presenter as? BuzzGifCardPresenter)?.paramHelper)

        findViewById<BuzzArticleTagCellView>(R.id.tag_view).bindData(data.itemId, data.rootItemId, -1, data.createTime, data.article?.superTopicPreviews?.firstOrNull(), data.article?.tags, data.article?.pollInfo, presenter::go2AnyWhere, null, null)
    }

    override fun bindPayload(data: GifCardModel, payload: Any?) {
    }

    override fun showTagView(isShow: Boolean) {
        // GONE takes the tag view out of the layout instead of only hiding it.
        findViewById<BuzzArticleTagCellView>(R.id.tag_view).visibility = if(isShow) VISIBLE else GONE
    }
}
