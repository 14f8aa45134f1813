/*
 * Horizontal hashtag chip for immersive cards that shows a topic's icon, rank or status text and a
 * "#name" label. At construction, rebrandingConfigFlagC and
 * ImmersiveSettings.isTopicEntranceEnabled() pick the layout and background, and the view is
 * registered with ViewReuseHelper. bindTopic resets the optional parts, then picks one of three
 * icon modes by topic type and rank; each mode sizes the icon through setIconSize, which only acts
 * under the rebranding flag. Attaching goes through attachReusableView, which may preload the view
 * before running the normal LinearLayout attach.
 */
package com.ss.android.buzz.immersive.view

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import com.bytedance.i18n.android.feed.settings.rebrandingConfigFlagC
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.BuzzTopicInfo
import com.ss.android.buzz.card.comment.HashtagSpanner
import com.ss.android.buzz.immersive.Layer.vertical.ViewListenerCleaner
import com.ss.android.buzz.immersive.settings.ImmersiveSettings
import com.ss.android.buzz.section.other.ImmersivePanelAware
import com.ss.android.buzz.section.other.ViewUtils
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class BuzzImmersiveHotTopicContentView : LinearLayout, HeloPreloadAndGlobalReusableView, ImmersivePanelAware {
    /**
     * Trend-rank mode uses the 16 dp size, while the default and status modes use 20 dp.
     */
    private val iconSmallSize: Int = DimensionUtils.dpToPx(16).toInt()
    private val iconLargeSize: Int = DimensionUtils.dpToPx(20).toInt()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // The flag and the setting give three layouts: with the flag and the setting, the
        // optimized rebranding layout; with the flag alone, the rebranding layout; without the
        // flag, the base layout. The background below follows the same choice.
        View.inflate(context, if (rebrandingConfigFlagC) {
            if (ImmersiveSettings.isTopicEntranceEnabled()) R.layout.feed_buzz_immersive_hot_topic_content_optimize_view_rebranding else R.layout.feed_buzz_immersive_hot_topic_content_view_rebranding
        } else R.layout.feed_buzz_immersive_hot_topic_content_view, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        background = AppCompatResources.getDrawable(
                context,
                if (rebrandingConfigFlagC) {
                    if (ImmersiveSettings.isTopicEntranceEnabled()) R.drawable.y9 else R.drawable.y8
                } else R.drawable.y7
        )

        // Called last, once the children are inflated and the view is styled.
        ViewReuseHelper.attach(this, context)
    }

    override fun getView(): View = super<HeloPreloadAndGlobalReusableView>.getView()

    /**
     * The superclass attach is not called here directly; it runs inside attachReusableView through
     * onAttachedSuper, after an optional preload.
     */
    override fun onAttachedToWindow() {
        attachReusableView(this)
    }

    override fun onReuseView() {
        super<HeloPreloadAndGlobalReusableView>.onReuseView()
        // Runs after the interface's own reuse handling.
        ViewListenerCleaner.clearClickListeners(this)
    }

    override fun onDetachedFromWindow() {
        ViewUtils.onPanelDetached(this)
        super.onDetachedFromWindow()
    }

    override fun showTopNum() {
        super<HeloPreloadAndGlobalReusableView>.showTopNum()
        // The rank text view is shown in addition to whatever the interface default does.
        findViewById<SSTextView>(R.id.topic_top_num).visibility = View.VISIBLE
    }

    private fun bindDefaultIcon() {
        setIconSize(iconLargeSize)
        // With the flag, the icon is a78 tinted with b2 and the divider is hidden; without it, the
        // icon is aca and the divider is shown.
        if (rebrandingConfigFlagC) findViewById<SimpleImageView>(R.id.topic_icon).setImageDrawable(CoreUtils.tintDrawable(
            context,
            R.drawable.a78,
            R.color.b2
        )) else findViewById<SimpleImageView>(R.id.topic_icon).setImageResource(R.drawable.aca)
        if (rebrandingConfigFlagC) findViewById<View>(R.id.topic_icon_divider).visibility = View.GONE else findViewById<View>(R.id.topic_icon_divider).visibility = View.VISIBLE
    }

    override fun setImmersivePanelVisible(visible: Boolean) {
        ViewUtils.setPanelVisible(this, visible)
    }

    override fun setImmersivePanelAlpha(alpha: Float) {
        ViewUtils.setPanelAlpha(this, alpha)
    }

    override fun onInitActivityRelatedInfo(activity: Activity) {
        super<HeloPreloadAndGlobalReusableView>.onInitActivityRelatedInfo(activity)
    }

    private fun setIconSize(size: Int) {
        // Without the rebranding flag the icon keeps its layout size, so the size passed in is
        // ignored.
        if (rebrandingConfigFlagC) {
            val iconGroupView = findViewById<SimpleImageView>(R.id.topic_icon)
            val layoutParam = iconGroupView.layoutParams
            layoutParam?.width = size
            layoutParam?.height = size
            // The params must be assigned back to the view for the new size to take effect.
            iconGroupView.layoutParams = layoutParam
        }
    }

    private fun bindTrendRank(topNum: Int) {
        setIconSize(iconSmallSize)
        findViewById<SimpleImageView>(R.id.topic_icon).setImageResource(if (rebrandingConfigFlagC) R.drawable.wb else R.drawable.acb)
        findViewById<SSTextView>(R.id.topic_top_num).visibility = View.VISIBLE
        findViewById<View>(R.id.topic_icon_divider).visibility = View.VISIBLE
        // The "%d" in the string is replaced by hand, so rank 3 puts "3" wherever "%d" appears.
        findViewById<SSTextView>(R.id.topic_top_num).text = context.resources.getString(R.string.am3).replace("%d", topNum.toString())
    }

    private fun bindTopicStatus(opinionEndTimeSeconds: Long?) {
        setIconSize(iconLargeSize)
        if (rebrandingConfigFlagC) findViewById<SimpleImageView>(R.id.topic_icon).setImageDrawable(CoreUtils.tintDrawable(
            context,
            R.drawable.a8d,
            R.color.b2
        )) else findViewById<SimpleImageView>(R.id.topic_icon).setImageResource(R.drawable.yc)
        opinionEndTimeSeconds?.run {
            findViewById<SSTextView>(R.id.topic_status).visibility = View.VISIBLE
            // Compares the current epoch seconds with the end time: with an end of 1000 and a
            // current time of 900, b0c is shown; from 1000 onward, b0b.
            findViewById<SSTextView>(R.id.topic_status).text = context.resources.getString(if (System.currentTimeMillis() / 1000 < this) R.string.b0c else R.string.b0b)
        } ?: run {
            findViewById<SSTextView>(R.id.topic_top_num).text = null
        }
        // Without the flag the divider keeps the GONE set by bindTopic.
        if (rebrandingConfigFlagC) findViewById<View>(R.id.topic_icon_divider).visibility = View.GONE
    }


    /**
     * A null topic type hides the whole view, and no other part is touched.
     */
    fun bindTopic(topicType: Int?, topic: BuzzTopicInfo?) {
        if (topicType == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // reset status
        findViewById<SSTextView>(R.id.topic_top_num).visibility = View.GONE
        findViewById<SSTextView>(R.id.topic_status).visibility = View.GONE
        findViewById<View>(R.id.topic_icon_divider).visibility = View.GONE
        // A null topic gives rank 0.
        val topRank = topic?.let {
            topic.rank
        } ?: run {
            0
        }
        when {
            // Type 3 always shows status, even with a rank; type 1 needs a positive rank, so type
            // 1 with rank 0 falls back to the default icon, as does any other type.
            topicType == 3 -> bindTopicStatus(topic?.opinionEndTime)
            topicType == 1 && topRank > 0 -> bindTrendRank(topRank)
            else -> bindDefaultIcon()
        }
        // With no forum name, topic_name is cleared. A forum named "news" shows as
        // "#news" with the hashtag span applied.
        topic?.forumName?.run {
            val content = "#$this"
            val span = SpannableStringBuilder(content)
            HashtagSpanner.applySpan(context, span, content, context.resources.getDimensionPixelSize(R.dimen.f9))
            findViewById<SSTextView>(R.id.topic_name).text = span
        } ?: run {
            findViewById<SSTextView>(R.id.topic_name).text = null
        }
    }

    fun onAttachedSuper() {
        // A super call only reaches this instance, so this public wrapper lets attachReusableView
        // run LinearLayout's attach on the instance passed to it.
        super.onAttachedToWindow()
    }

    fun attachReusableView(current: BuzzImmersiveHotTopicContentView) {
        // The preload is skipped when feedShowTaskDelayFlagB is set; either way, the normal attach
        // then runs.
        if (!TempSettings.launchOptConfig.feedShowTaskDelayFlagB) {
            FeedPreloadHelper.preload(current)
        }
        current.onAttachedSuper()
    }
}
