/*
 * Shows one article as a card in a PK trends section: avatar, username, comment text and a
 * background picked by article status. The card is a vertical layout 157dp wide with a 4dp right
 * margin. Each bind step has a plain form and an "AndTrack" form. The AndTrack form first installs
 * a debounced click listener that fills the shared EventParamHelper, reports a special event and
 * then tracks a click. bindAll installs the listener once and runs every plain step. Attaching
 * goes through the companion prepareView, which may preload the view and then runs the superclass
 * attach through superOnAttachedToWindow.
 */
package com.ss.android.buzz.section.trends.pk

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.article.common.impression.ImpressionLinearLayout
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.business.trends.event.reportSpecialEvent
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.utils.dimension.dp2px
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.buzz.section.trends.pk.model.PKArticleModel
import com.ss.android.buzz.util.extensions.buildAbsCardModel
import com.ss.android.buzz.util.extensions.trackClick
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

class PKArticleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImpressionLinearLayout(context, attrs, defStyleAttr), HeloPreloadAndGlobalReusableView {

    companion object {
        /**
         * Preloading is skipped when launchOptConfig disables it, but the superclass attach runs
         * in both cases, so impression handling is never lost.
         */
        fun prepareView(view: PKArticleView) {
            view.run {
                if (!TempSettings.launchOptConfig.isPreloadDisabled) {
                    FeedPreloadHelper.preloadView(this)
                }
                superOnAttachedToWindow()
            }
        }
    }

    init {
        // Inflating with this as the root makes the layout's views children of this card, so every
        // findViewById in the bind methods searches inside it.
        inflate(context, R.layout.feed_trends_topicgeneral_comment_view, this)

        // Width is fixed at 157dp and height wraps the comment text; these params are set here at
        // construction time.
        val layoutParams =
            LayoutParams(157.dp2px().toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, 0, 4.dp2px().toInt(), 0)
        setLayoutParams(layoutParams)
        orientation = LinearLayout.VERTICAL
        // Registering with ViewReuseHelper lets this card be pooled and handed out again, so every
        // bind must overwrite all fields it shows.
        ViewReuseHelper.register(this, context)
    }

    // Runs the view's own attach handling without the preload step.
    fun superOnAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * super is not called here directly; prepareView calls it after the optional preload, so the
     * preload happens first.
     */
    override fun onAttachedToWindow() {
        prepareView(this)
    }

    fun bindAvatar(data: PKArticleModel) {
        findViewById<PKArticleAvatarView>(R.id.iv_avatar).run {
            bindAvatar(data)
        }
    }

    fun bindComment(data: PKArticleModel) {
        findViewById<HeloTextView>(R.id.tv_comment_content).run {
            text = buildCommentText(data)
        }
    }

    private fun buildCommentText(data: PKArticleModel): String {
        // richTitle is used unless it is empty, in which case title is used; the chosen text then
        // has any leading topic mention removed.
        return stripTopicPrefix(data, data.articleModel.richTitle.ifEmpty { data.articleModel.title })
    }

    fun bindUsername(data: PKArticleModel) {
        findViewById<SSTextView>(R.id.tv_username).run {
            text = data.articleModel.user?.name ?: ""
        }
    }

    fun bindBackground(data: PKArticleModel) {
        // Status 2 selects its own drawable; status 1 and every other value, including 0, share
        // the same drawable.
        val background = when (data.articleModel.articleStatus) {
            1 -> ViewUtils.getDrawableCompat(context.resources,
                R.drawable.ayj)
            2 -> ViewUtils.getDrawableCompat(context.resources,
                R.drawable.ayh)
            else -> ViewUtils.getDrawableCompat(context.resources, R.drawable.ayj)
        }

        setBackground(background)
    }

    fun bindAvatarAndTrack(data: PKArticleModel, eventParamHelper: EventParamHelper) {
        setupClickListener(data, eventParamHelper)

        findViewById<PKArticleAvatarView>(R.id.iv_avatar).run {
            bindAvatar(data)
        }
    }

    fun bindUsernameAndTrack(data: PKArticleModel, eventParamHelper: EventParamHelper) {
        setupClickListener(data, eventParamHelper)
        findViewById<SSTextView>(R.id.tv_username).run {
            text = data.articleModel.user?.name ?: ""
        }
    }

    fun bindCommentAndTrack(data: PKArticleModel, eventParamHelper: EventParamHelper) {
        setupClickListener(data, eventParamHelper)
        findViewById<HeloTextView>(R.id.tv_comment_content).run {
            text = buildCommentText(data)
        }
    }

    fun bindBackgroundAndTrack(data: PKArticleModel, eventParamHelper: EventParamHelper) {
        setupClickListener(data, eventParamHelper)
        val background = when (data.articleModel.articleStatus) {
            1 -> ViewUtils.getDrawableCompat(context.resources,
                R.drawable.ayj)
            2 -> ViewUtils.getDrawableCompat(context.resources,
                R.drawable.ayh)
            else -> ViewUtils.getDrawableCompat(context.resources, R.drawable.ayj)
        }

        setBackground(background)
    }

    /**
     * Each call replaces the previous listener. The listener captures this articleModel and
     * helper, so the params are written at click time, not at bind time.
     */
    fun setupClickListener(data: PKArticleModel, eventParamHelper: EventParamHelper) {
        val articleModel = data.articleModel
        setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    // These keys are put into the shared helper before reportSpecialEvent and
                    // trackClick, so both calls see group_id and impr_id for this article.
                    eventParamHelper.put("is_special", 1)
                    eventParamHelper.put("group_id", articleModel.groupId)
                    eventParamHelper.put("impr_id", articleModel.imprId)
                    reportSpecialEvent(1, "pk_article", eventParamHelper)
                    articleModel.buildAbsCardModel().trackClick(context, eventParamHelper, null)
                }
            }
        })
    }

    /**
     * Only this entry point binds everything, and it installs the click listener once before the
     * plain bind steps.
     */
    fun bindAll(data: PKArticleModel, eventParamHelper: EventParamHelper) {
        setupClickListener(data, eventParamHelper)

        bindBackground(data)

        bindAvatar(data)
        bindUsername(data)
        bindComment(data)
    }

    // Removes a leading topic mention (and a topic link right after it) from the text.
    private fun stripTopicPrefix(data: PKArticleModel, richTitle: String): String {
        val articleModel = data.articleModel
        // A missing topic gives id 0L, so the match text becomes "topic_id=0" and the id
        // comparisons below use 0L as well.
        val match = "topic_id=${articleModel.topic?.id ?: 0L}"
        val firstOrNull = articleModel.richSpan?.items?.getOrNull(0)
        // First case: the first span is type 2, starts at 0 and carries the topic's id. It is
        // removed, plus a following type 3 link span to the same topic when that span starts right
        // after it. A single space between the two spans is also allowed, checked in title.
        // Example: first span length 6, link span starting at 7 with length 10 and title[6] == ' '
        // gives end 17.
        val rangeEnd = if (firstOrNull?.type == 2 && firstOrNull.start == 0 && firstOrNull.topicId == (articleModel.topic?.id ?: 0L)) {
            var end = firstOrNull.length
            val items = articleModel.richSpan?.items
            if ((items?.size
                    ?: 0) > 1 && items != null && items[1].type == 3 && items[1].link.contains(
                    match
                )
            ) {
                if (items[1].start == firstOrNull.length || (items[1].start == firstOrNull.start + firstOrNull.length + 1 && articleModel.title.length > firstOrNull.start + firstOrNull.length && articleModel.title[firstOrNull.start + firstOrNull.length] == ' ')) {
                    end = items[1].start + items[1].length
                }
            }
            end
        } else if (firstOrNull?.type == 3 && firstOrNull.start == 0 && firstOrNull.link.contains(
                match
            )
        ) {
            firstOrNull.length
        } else {
            // In any other case rangeEnd is 0, so nothing is removed and the text is only trimmed.
            0
        }

        // If stripping and trimming leave an empty string, the unstripped text is returned
        // instead. Example: "#topic" with rangeEnd 6 gives "", so "#topic" is kept.
        return richTitle.removeRange(0, rangeEnd).trim().takeIf { it != "" } ?: richTitle
    }
}
