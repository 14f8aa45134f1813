/*
 * Shows the text of one comment or article in a topic discussion list, inside a collapsible
 * see-more text view, and highlights the card when it matches the item the topic screen asked to
 * highlight. Each bind reads DiscussionContentData from the section fetcher and a topic model from
 * TopicDataProvider. The model's expand flag controls collapsing, and its highlight id picks
 * between the highlight animation and a plain background. Edits to the shown article arrive as an
 * EventBus event, go out again as an ArticleEditedEvent action, and come back as a payload that
 * rebinds only the text. Registration from onInitView is undone when the lifecycle owner is
 * destroyed.
 */
package com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator

import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.refactor.trends.feed.card.section.discussion.action.ArticleEditedEvent
import com.bytedance.i18n.business.trends.view.SpannableSeeMoreTextView
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.core.utils.CoreUtils.DrawableUtils
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.ss.android.article.ugc.event.UgcEditArticleSuccessEvent
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.uilib.edittext.at.DrawableSpan
import com.ss.android.uilib.utils.ViewUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import world.social.group.video.share.R

/**
 * 话题讨论列表中展示的 comment 或者 article 的内容
 */
class DiscussionContentSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(
    sectionPlaceHolderView,
    sectionContext,
    parent
) {

    /**
     * Typed fetcher shared by the visibility check, the binds and the edit handler, so all of them
     * read the same DiscussionContentData.
     */
    private val contentParser: DataFetcher<DiscussionContentData> =
        fetcherFor(this)

    /**
     * One set per section, so onRecycleView can cancel whatever highlight is running when the view
     * is reused.
     */
    val animatorSet: AnimatorSet = AnimatorSet()

    /**
     * Exposes the same fetcher that canShowLogic and the binds use.
     */
    fun isCanShowSet(): DataFetcher<DiscussionContentData> {
        return contentParser
    }

    override fun onRecycleView() {
        super.onRecycleView()
        // Without this, a highlight still running could keep changing the background of a recycled
        // view that now shows other data.
        animatorSet.cancel()
    }

    override fun canShowLogic(): Boolean {
        // Hidden when there is no data, or when content is null or empty; fetchOrNull keeps this
        // check from needing data to be present.
        return !contentParser.fetchOrNull()?.content.isNullOrEmpty()
    }

    override fun onInitView() {
        // The guard keeps repeated init calls from registering twice, which greenrobot EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        this.sectionContext.lifecycleOwner.lifecycle.addObserver(topicActivityLifecycleObserver)
    }

    override fun onBindView() {
        val data = contentParser.fetch()
        val highlightModel =
            ClassRegistry.getClassItem(TopicDataProvider::class.java, 521, 2)
                .getTopicModelFromContext(sectionContext.context)
        // A null highlight model gives collapsible false and a null highlight id.
        bindDescText(data, highlightModel?.needExpandAll)
        // A match between groupId and the highlight id plays the highlight; any other pair sets
        // the plain background colour.
        updateBackground(data.groupId, highlightModel?.discussionHighlightImprId)
    }

    private fun playHighlightAnimation() {
        val showTime = 3000L
        val fadeOutTime = 500L
        val highlightColor: Int = Color.parseColor("#FFF4F0")
        val normalColor: Int = Color.parseColor("#F7F7F7")
        // Both ends are the highlight colour, so this first step holds the colour steady for
        // showTime; together the two steps run 3000 + 500 = 3500 ms.
        val lightAnimator = ObjectAnimator.ofInt(
            placeHolderView,
            "backgroundColor",
            highlightColor,
            highlightColor
        )
        lightAnimator.interpolator = LinearInterpolator()
        lightAnimator.duration = showTime
        // ArgbEvaluator blends each colour channel separately; plain int interpolation between two
        // packed colours would pass through unrelated colours.
        lightAnimator.setEvaluator(ArgbEvaluator())
        val fadeOutAnimator =
            ObjectAnimator.ofInt(placeHolderView, "backgroundColor", highlightColor, normalColor)
        fadeOutAnimator.interpolator = LinearInterpolator()
        fadeOutAnimator.duration = fadeOutTime
        fadeOutAnimator.setEvaluator(ArgbEvaluator())
        animatorSet.playSequentially(lightAnimator, fadeOutAnimator)
        animatorSet.start()
    }

    override fun onBindDataPayload(payloads: Map<Class<*>, List<Any>>) {
        // Rebinds only the text, not the background, so an edit does not replay the highlight. It
        // re-fetches so the text comes from whatever the fetcher holds when the payload arrives.
        payloads[ArticleEditedEvent::class.java]?.also {
            // 编辑完成文 更新数据
            val data = contentParser.fetch()
            bindDescText(data, false)
        }
    }

    override fun createView(parent: ViewGroup): View =
        ViewPreloader.obtainLayoutView(
            context,
            R.layout.trendstopic_discussion_section_content_layout
        )

    /**
     * Delivered on the main thread because the dispatched action leads to view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArticleEdited(event: UgcEditArticleSuccessEvent) {
        val data = contentParser.fetch()
        // Only articles can match; the event's groupId is compared with commentId, and other cards
        // ignore the event.
        if (data.isArticle && data.commentId == event.groupId) {
            // 编辑了当前的文章 更新content
            dispatchAction(ArticleEditedEvent(event.title))
        }
    }

    private val topicActivityLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // Hands the preloaded layout back to ViewPreloader, then removes this observer and
            // unregisters from EventBus, undoing both steps from onInitView.
            ViewPreloader.recycleLayoutView(
                placeHolderView,
                R.layout.trendstopic_discussion_section_content_layout
            )
            sectionContext.lifecycleOwner.lifecycle.removeObserver(this)
            EventBus.getDefault().unregister(this@DiscussionContentSection)
        }
    }

    private fun createTextStyle(textSize: Float, color: Int): SpannableSeeMoreTextView.TextStyle {
        return SpannableSeeMoreTextView.TextStyle(
            textSize,
            color
        )
    }

    private fun updateBackground(groupId: Long?, highLightId: Long?) {
        if (groupId == highLightId) {
            // Clearing the stored model means later lookups in onBindView get null for this
            // context, so the model's expand flag and highlight id no longer apply.
            ClassRegistry.getClassItem(TopicDataProvider::class.java, 521, 2)
                .setTopicModel(sectionContext.context, null)
            playHighlightAnimation()
        } else {
            placeHolderView.setBackgroundColor(
                ContextCompat.getColor(context, R.color.b))
        }
    }


    /**
     * Builds the marker for the expand action: one space whose only character (range 0 to 1) is
     * replaced by a 16 x 16 dp drawable.
     */
    private fun checkSectionShowState(): SpannableString {
        val showState = SpannableString(" ")
        val drawable = DrawableUtils.createDrawable(
            context,
            R.drawable.a6o,
            R.color.ar
        )
        showState.setSpan(DrawableSpan(drawable, DimensionUtils.dpToPx(16, context).toInt(), DimensionUtils.dpToPx(16, context).toInt()), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return showState
    }

    /**
     * Same shape as checkSectionShowState but with another drawable; it is passed as the shrink
     * marker.
     */
    private fun buildSuffixSpan(): SpannableString {
        val showState = SpannableString(" ")
        val drawable = DrawableUtils.createDrawable(
            context,
            R.drawable.a76,
            R.color.ar
        )
        showState.setSpan(DrawableSpan(drawable, DimensionUtils.dpToPx(16, context).toInt(), DimensionUtils.dpToPx(16, context).toInt()), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return showState
    }

    /**
     * Lays out at most 5 lines within screen width minus 88 dp. For example, a 1080 px screen at
     * 3x density gives 1080 - 264 = 816 px.
     */
    private fun bindDescText(data: DiscussionContentData, adoptExpandAll: Boolean?) {
        val text = SpannableString(data.content)
        val contentTx =
            containerView!!.findViewById<SpannableSeeMoreTextView>(R.id.content_view)
        val sectionPgc = checkSectionShowState()
        val suffixSpan = buildSuffixSpan()
        val textStyle = createTextStyle(
            DimensionUtils.dpToPx(15),
            context.getResources().getColor(R.color.at)
        )
        contentTx.setContent(
            displayContent = text,
            maxLines = 5,
            expandSpannableResources = sectionPgc,
            shrinkSpannableResources = suffixSpan,
            textStyle = textStyle,
            width = (ViewUtils.getScreenWidth(context) - DimensionUtils.dpToPx(88))
                .toInt(),
            onViewMore = {
                openUrlWithCallback("//topbuzz/buzz/detail", context) {
                    // A null commentId is sent as 0, and the same value fills both group_id and
                    // item_id.
                    val commentId = data.commentId ?: 0L
                    putLong("group_id", commentId)
                    putLong("item_id", commentId)
                    putString("category_name", "39213")
                    // Comments also send the reply id as comment_id and add a section entry.
                    // Articles send only their own source position.
                    if (data.isComment) {
                        putString("section", "comment")
                        putLong("comment_id", data.replyId ?: 0L)
                        putString("source_position", "topic_discussion_tab_comment_click")
                    } else {
                        putString("source_position", "topic_discussion_tab_article_click")
                    }
                    EventLogger.putEventParams(this, eventParamHelper(this@DiscussionContentSection))
                }
            },
            collapsible = adoptExpandAll ?: false
        )
    }
}
