/*
 * Shows a topic title as a full-width row, with the title width capped by screen size and an
 * optional '#' prefix. bindTopic sets the title and installs a debounced TopicClickAction. That
 * action opens the link through the caller's callback, then reports a trending_now_click event
 * through the companion's reportTrendingClickFor. Attachment goes through attachAndPreload, which
 * may notify FeedPreloadHelper before calling the real super attach.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.uilib.impression.SimpleImpressionLinearLayout
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R

/**
 *  话题item
 */
class HotTopicView @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SimpleImpressionLinearLayout(context, attrs, defStyle), HeloPreloadAndReusableView {

    companion object {
        /**
         * Preloads only when feedShowTaskDelayFlagB is off, then always calls callSuperOnAttached
         * so the LinearLayout's attach handling still runs.
         */
        fun attachAndPreload(topicView: HotTopicView) {

            if (!TempSettings.launchOptConfig.feedShowTaskDelayFlagB) {
                FeedPreloadHelper.onViewAttached(topicView)
            }
            topicView.callSuperOnAttached()
        }

        fun reportTrendingClickFor(view: HotTopicView, groupId: Long, categoryName: String, impressionRawId: String) {
            view.reportTrendingClick(groupId, categoryName, impressionRawId)
        }
    }

    // Computed once at construction: on a 1080px-wide screen where 80dp is 240px, titles are
    // capped at 840px. It is declared above init, so it is set before init reads it.
    private val maxTitleWidth = ViewUtils.getScreenWidth(context) - DimensionUtils.dpToPx(80).toInt()

    init {
        LayoutInflater.from(context).inflate(R.layout.feed_article_hot_topic_hat_view, this)
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            DimensionUtils.dpToPx(36).toInt()
        )
        clipChildren = true
        val titleView = findViewById<SSTextView>(R.id.hot_topic_title)
        titleView.maxWidth = maxTitleWidth
        ViewReuseHelper.register(this, context)
    }

    fun bindTopic(title: String,
                  link: String?,
                  linkAction: (String) -> Unit,
                  groupId: Long,
                  categoryName: String,
                  position: String) {
        // With HashtagPrefixConfig enabled, the title "news" shows as "#news"; otherwise it is
        // shown as given.
        val showTopic = if (ClassRegistry.require(HashtagPrefixConfig::class.java, 121, 2).isEnabled()) "#$title" else title
        val titleView = findViewById<SSTextView>(R.id.hot_topic_title)
        titleView.text = showTopic
        // position is passed on as impressionRawId and later reported under the "position" key.
        setOnClickListener(
            TopicClickAction(
                DebouncedClickListener.DEFAULT_INTERVAL, this, link, linkAction, groupId, categoryName, position,
                DebouncedClickListener.DEFAULT_INTERVAL
            )
        )
    }

    private fun reportTrendingClick(
        groupId: Long,
        categoryName: String,
        impressionRawId: String) {
        // Sends a trending_now_click event with group_id, position and category_name as its
        // parameters.
        TrendingNowEvent().apply {

            mapOf("group_id" to groupId,
                "position" to impressionRawId,
                "category_name" to categoryName
            ).also { putParams(it) }
        }.let {
            AsyncEventDispatcher.send(it)
        }
    }

    class TopicClickAction(
        private val interval: Long,
        private val view: HotTopicView,
        private val link: String?,
        private val linkAction: (String) -> Unit,
        private val groupId: Long,
        private val categoryName: String,
        private val impressionRawId: String,
        debounceInterval: Long
    ) : DebouncedClickListener(debounceInterval) {

        /**
         * Without a link nothing happens; with one, linkAction runs first and the trending click
         * is reported after it.
         */
        override fun onDebouncedClick(v: View?) {
            if (v == null) return
            link?.let {
                linkAction(it)
                reportTrendingClickFor(view, groupId, categoryName, impressionRawId)
            }
        }
    }

    private class TrendingNowEvent : AsyncEvent() {
        override fun getEventName() = "trending_now_click"
    }

    // Reaches LinearLayout's onAttachedToWindow for attachAndPreload, because calling
    // onAttachedToWindow would re-enter the override below.
    fun callSuperOnAttached() {
        super.onAttachedToWindow()
    }

    override fun onAttachedToWindow() {
        attachAndPreload(this)
    }

}
