/*
 * Renders the compact hot topic row: the topic name plus either a rank line or an up icon with its
 * divider, chosen by trend type. clearOnRecycle restores the default state, with the rank hidden
 * and the up icon shown. bindData changes that state only for trend types 1 and 2, so other types
 * keep whatever state was last set. Clicks are taken only on the topic layout, not on the whole
 * view.
 */
package com.ss.android.buzz.card.section2.commonsection.topic.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.BuzzArticleExtra
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class FeedHotTopicSimpleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), HeloPreloadAndReusableView, FeedHotTopicView {

    init {
        inflate(context, R.layout.feed_buzz_hot_topic_simple_layout, this)
        ViewReuseHelper.bindReusable(this, context)
    }

    override fun clearOnRecycle() {
        super.clearOnRecycle()
        // super.clearOnRecycle runs first. These three resets then give a recycled view the same
        // look as trendType 2 until its next bind.
        findViewById<LinearLayout>(R.id.hot_info_layout).visibility = View.GONE
        findViewById<SimpleImageView>(R.id.up_icon).visibility = View.VISIBLE
        findViewById<View>(R.id.up_line).visibility = View.VISIBLE
    }

    override fun setTopicClickListener(listener: View.OnClickListener) {
        findViewById<LinearLayout>(R.id.topic_layout).setOnClickListener(listener)
    }

    override fun bindData(data: BuzzArticleExtra) {
        // The topic name is set on every bind, with an empty string when buildTopicText returns
        // null, so a reused view never keeps the previous name.
        val rank = data.trendInfo?.rank
        val trendType = data.trendInfo?.trendType
        when {
            // rank热议
            trendType == 1 && rank != null -> {
                // Any non-null rank qualifies here, so rank 0 still shows the rank line. The
                // detail view instead requires a rank above 0.
                findViewById<LinearLayout>(R.id.hot_info_layout).visibility = View.VISIBLE
                findViewById<SimpleImageView>(R.id.up_icon).visibility = View.GONE
                findViewById<View>(R.id.up_line).visibility = View.GONE
                findViewById<SSTextView>(R.id.hot_rank).text = context.resources.getString(R.string.bkn, data.trendInfo?.rank ?: 0)
            }
            // 展示 up icon
            trendType == 2 -> {
                findViewById<LinearLayout>(R.id.hot_info_layout).visibility = View.GONE
                findViewById<SimpleImageView>(R.id.up_icon).visibility = View.VISIBLE
                findViewById<View>(R.id.up_line).visibility = View.VISIBLE
            }
        }
        // 处理topic文本
        findViewById<SSTextView>(R.id.topic_name).text = buildTopicText(context, context.resources.getDimensionPixelSize(R.dimen.f9), data) ?: ""
    }

    override fun onAttachedToWindow() {
        // The preload gating is the same as in the detail view: it is skipped while
        // launchOptConfig is enabled and otherwise runs before super.
        if (!TempSettings.launchOptConfig.isEnabled()) {
            FeedPreloadHelper.preloadView(this)
        }
        super.onAttachedToWindow()
    }
}
