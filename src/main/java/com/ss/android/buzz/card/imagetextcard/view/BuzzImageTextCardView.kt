/*
 * Binds an image-text feed card model into a single card layout and sends user taps back to the
 * presenter. Child views are looked up lazily by id and cast to their contract interfaces, so the
 * presenter sees headers, action bars and media through interfaces rather than concrete widgets.
 * refreshView does the binding in this order: it hides the like overlay, wires the card click,
 * shows the media, fills repost text only when a repost article exists, then binds meta info and
 * the first challenge, then tags, and finally hot comments. Media pause, resume and release calls
 * go to both the original and the repost media containers. presenter is lateinit and must be
 * assigned before refreshView runs or any click fires.
 */
package com.ss.android.buzz.card.imagetextcard.view

import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import com.bytedance.article.common.impression.ImpressionLinearLayout
import com.bytedance.i18n.android.feed.toCommentContext
import com.ss.android.buzz.card.comment.hotcomment.HotCommentBinder
import com.ss.android.buzz.card.contract.BuzzCardView
import com.ss.android.buzz.card.imagecard.presenter.BuzzImageTextCardPresenter
import com.ss.android.buzz.card.imagecardv2.view.FastCommentBoxView
import com.ss.android.buzz.card.imagepollcard.presenter.BuzzImagePollCardPresenter
import com.ss.android.buzz.card.imagepollcard.config.ImagePollCardConfig
import com.ss.android.buzz.card.imagetextcard.BuzzImageTextCardContract
import com.ss.android.buzz.card.imagetextcard.model.BuzzImageTextCardModel
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.doublelike.BuzzDoubleClickLikeView
import com.ss.android.buzz.section.head.IBuzzHeadContract
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadView
import com.ss.android.buzz.section.interactionbar.AbsBuzzActionBarView
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.mediacover.IBuzzImageTextMediaContract
import com.ss.android.buzz.section.mediacover.IBuzzImageTextMediaRepostContract
import com.ss.android.buzz.section.mediacover.view.BuzzImageTextCardMediaRepostView
import com.ss.android.buzz.section.mediacover.view.BuzzImageTextCardMediaView
import com.ss.android.buzz.section.other.BuzzArticleMetaInfoViewGroup
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.uilib.utils.DimensionUtils
import kotlinx.android.extensions.LayoutContainer
import world.social.group.video.share.R

class BuzzImageTextCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImpressionLinearLayout(context, attrs, defStyleAttr),
    BuzzCardView,
    BuzzImageTextCardContract.View,
    LayoutContainer {

    /**
     * Click lambdas read this at tap time, so reassigning the presenter later redirects clicks
     * without rebinding; reading it before assignment throws.
     */
    override lateinit var presenter: BuzzImageTextCardContract.Presenter
    override fun getAttachedContext(): Context = context

    /**
     * Resolved on first access, so the layout must already be inflated; if the id is absent, the
     * non-null cast throws at that first access.
     */
    val userHeadView by lazy {
        findViewById<BuzzUserHeadView>(R.id.single_img_head_view) as IBuzzHeadContract.IView
    }


    val actionBarContainer by lazy {
        findViewById<FrameLayout>(R.id.buzz_action_bar_container) as ViewGroup
    }

    /**
     * Searched inside actionBarContainer rather than the whole card, using the id shared by
     * AbsBuzzActionBarView, so it depends on the container resolving first.
     */
    val actionBarView by lazy {
        actionBarContainer.findViewById<View>(AbsBuzzActionBarView.actionBarViewId) as IBuzzActionBarContract.IView
    }



    val imageCoverContainer by lazy {
        findViewById<BuzzImageTextCardMediaView>(R.id.image_cover_container) as IBuzzImageTextMediaContract.IView
    }

    val imageCoverRepostContainer by lazy {
        findViewById<BuzzImageTextCardMediaRepostView>(R.id.image_cover_container_repost) as IBuzzImageTextMediaRepostContract.IView
    }

    /**
     * One binder per card instance, reused on every refreshView, so hot-comment state carries over
     * when a recycled card is rebound.
     */
    var commentHelper: HotCommentBinder = HotCommentBinder()

    /**
     * The lazy delegate makes sure the stub is inflated at most once, since a ViewStub leaves the
     * hierarchy after its first inflate. The safe cast yields null if the inflated root is not a
     * FastCommentBoxView.
     */
    private val fastCommentBox by lazy {
        findViewById<ViewStub>(R.id.fast_comment_box).inflate() as? FastCommentBoxView
    }

    override fun getFastCommentBoxView() = fastCommentBox

    override val acBarView: IBuzzActionBarContract.IView
        get() = actionBarView

    override val headerView: IBuzzHeadContract.IView
        get() = userHeadView

    /**
     * Called from every refreshView; setting the listener again simply replaces the previous one.
     */
    private fun setupClickListener() {
        setOnClickListener {
            presenter.onCardClick()
        }
    }

    override fun setViewEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
    override var viewVisibility: Int
        get() = visibility
        set(value) {
            visibility = value
        }

    /**
     * Both containers are released whether or not the repost one was shown, so callers need not
     * track which media variant was bound.
     */
    override fun releaseMedia() {
        imageCoverContainer.release()
        imageCoverRepostContainer.release()
    }

    override fun pauseMedia() {
        imageCoverContainer.pause()
        imageCoverRepostContainer.pause()
    }

    override fun resumeMedia() {
        imageCoverContainer.resume()
        imageCoverRepostContainer.resume()
    }

    /**
     * The safe call makes this a no-op when the layout has no double_click_like view.
     */
    override fun playDoubleClickLike() {
        findViewById<BuzzDoubleClickLikeView>(R.id.double_click_like)?.apply {
            showLikeAnimation()
        }
    }

    override val containerView: View?
        get() = this
    override val ctx: Context
        get() = context

    /**
     * Shows content_repost when there is either a title or a rich span. Text is only set when
     * displayTitle is non-null, so a card with a rich span but no title shows the view without
     * setting new text here.
     */
    private fun bindContentRepost(item: BuzzContentModel) {
        if (TextUtils.isEmpty(item.displayTitle) && item.contentRichSpan == null) {
            findViewById<RichSpanTextView>(R.id.content_repost).visibility = View.GONE
        } else {
            findViewById<RichSpanTextView>(R.id.content_repost).visibility = View.VISIBLE

            item.displayTitle?.let {
                val textColor = context.resources.getColor(R.color.fl)
                // The ellipsis marker is "..." followed by a localized string, colored across its
                // whole length so the marker stands apart from the body text.
                val prefix = "..." + context.getString(R.string.p8)
                val prefixStyle = SpannableStringBuilder(prefix)
                val ellipsisColor = context.resources.getColor(R.color.fl)
                prefixStyle.setSpan(
                    ForegroundColorSpan(ellipsisColor),
                    0,
                    prefixStyle.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The marker width is measured at 14dp, the same size passed to TextLayoutConfig
                // below, so the ellipsis helper reserves exactly enough room for it on the last
                // line.
                val paint = Paint()
                paint.textSize = DimensionUtils.dpToPx(context, 14.0f)
                val prefixWidth = paint.measureText(prefix).toInt()

                val contentSpan = com.ss.android.uilib.textview.ellipsis.EllipsisConfig(
                    textColor,
                    false,
                    prefixStyle,
                    prefixWidth,
                    0,
                    item.contentRichSpan,
                    com.ss.android.buzz.section.content.ContentRichSpanClickListener(
                        presenter.eventParamHelper,
                        item.sourceImprId,
                        object : com.ss.android.buzz.section.content.ContentRichSpanClickListener.Callback {
                            // Tapping any rich span opens the card, the same action as tapping the
                            // card body.
                            override fun onSpanClick(index: Int) {
                                presenter.onCardClick()
                            }
                        }
                    )
                )

                // Text width is the screen width minus 32dp of horizontal padding; for example, a
                // 1080px screen at density 3 gives 1080 - 96 = 984px.
                val textWidth = (DimensionUtils.getScreenWidth(context) - DimensionUtils.dp2px(32)).toInt()
                // reposted and original content share the same text size
                val layoutConverter = com.ss.android.uilib.textview.ellipsis.TextLayoutConfig(
                    textWidth,
                    5,
                    if (item.isReposted) 14.0f else 14.0f
                )
                // Lays the title out at 984px width (in the example above) with at most 5 lines,
                // and appends the colored marker when the text is cut.
                com.ss.android.common.util.TextEllipsizeHelper.setEllipsizedText(
                    findViewById<RichSpanTextView>(R.id.content_repost),
                    it,
                    contentSpan,
                    layoutConverter
                )
            }

            // Taps on the text outside any span also open the card, so the text view does not
            // swallow card clicks.
            findViewById<RichSpanTextView>(R.id.content_repost).setOnClickListener {
                presenter.onCardClick()
            }
        }
    }

    override fun refreshView(data: BuzzImageTextCardModel) {
        val buzzImagePollCardModel = data
        // Null when the presenter is some other type; that stops the hot-comment step at the end
        // of this method.
        val pollPresenter = presenter as? BuzzImagePollCardPresenter
        findViewById<BuzzDoubleClickLikeView>(R.id.double_click_like).visibility =
            View.GONE
        setupClickListener()
        findViewById< BuzzImageTextCardMediaView>(R.id.image_cover_container).visibility = View.VISIBLE

        // Repost text is bound only for reposts; otherwise the view is hidden so stale text from a
        // recycled card never shows.
        if (buzzImagePollCardModel.repostArticle != null) {
            bindContentRepost(buzzImagePollCardModel.contentModel)
        } else {
            findViewById<RichSpanTextView>(R.id.content_repost).visibility = View.GONE
        }

        val metaInfoGroup = findViewById<BuzzArticleMetaInfoViewGroup>(R.id.meta_info_view)
        // The meta info object is changed in place with impression and article ids. The category
        // name falls back to "" when the param is missing or the presenter is not a
        // BuzzImageTextCardPresenter.
        val metaInfo = buzzImagePollCardModel.article.metaInfo?.also {
            it.imprId = buzzImagePollCardModel.impr_Id
            it.imprExtra = buzzImagePollCardModel.imprExtra
            it.articleId = buzzImagePollCardModel.article.articleId
            (presenter as? BuzzImageTextCardPresenter)?.let { textPresenter ->
                it.categoryName = textPresenter.cardEventParamHelper.getParam("category_name") ?: ""
            }
        }

        // Only the first challenge is bound and tagged with the same impression ids as the meta
        // info; when there are none, bindMetaInfo receives null.
        val challenge = buzzImagePollCardModel.article.challenges?.firstOrNull()
        if (challenge != null) {
            challenge.imprId = buzzImagePollCardModel.impr_Id
            challenge.imprExtra = buzzImagePollCardModel.imprExtra
            challenge.articleId = buzzImagePollCardModel.article.articleId
            (presenter as? BuzzImageTextCardPresenter)?.let {
                challenge.categoryName = it.cardEventParamHelper.getParam("category_name") ?: ""
            }
        }
        metaInfoGroup.bindMetaInfo(metaInfo, challenge, (presenter as? BuzzImageTextCardPresenter)?.cardEventParamHelper)

        // TagView
        val tagView = findViewById<BuzzArticleTagCellView>(R.id.tag_view)

        // Only the first super topic preview is passed. Navigation goes through
        // presenter::go2AnyWhere, while the event helper and lifecycle owner are null unless the
        // presenter is a BuzzImageTextCardPresenter.
        tagView.bindTags(
            buzzImagePollCardModel.groupId,
            buzzImagePollCardModel.itemId,
            -1,
            buzzImagePollCardModel.authorId,
            buzzImagePollCardModel.article.superTopicPreviews?.firstOrNull(),
            buzzImagePollCardModel.article.topComments,
            buzzImagePollCardModel.article.pollInfo,
            presenter::go2AnyWhere,
            (presenter as? BuzzImageTextCardPresenter)?.cardEventParamHelper,
            (presenter as? BuzzImageTextCardPresenter)?.config?.lifecycleOwner
        )

        // Hot Comment
        val hotComment = buzzImagePollCardModel.hotCommentInfo.comments ?: return
        // Both early returns end the method, so any binding step added after them is skipped for
        // cards without hot comments or without a poll presenter.
        pollPresenter ?: return
        commentHelper.bindView(
            findViewById<ViewStub>(R.id.feed_hot_comment),
            hotComment,
            pollPresenter.eventParamHelper,
            toCommentContext((pollPresenter.config as ImagePollCardConfig).feedContext)
        )
    }

    override fun bindDataWithPayload(data: BuzzImageTextCardModel, payload: Any?) {

    }

    override fun setTagViewVisible(visible: Boolean) {
       // GONE rather than INVISIBLE, so a hidden tag row takes no space in the card.
       findViewById<BuzzArticleTagCellView>(R.id.tag_view).visibility = if (visible) { View.VISIBLE} else {View.GONE}
    }
}
