/*
 * A horizontal card strip that inflates a layout with a publish-time label and a view-count label,
 * fills the publish time from the card's timestamps and keeps the view count hidden. bind drives
 * the private helpers and then makes the cell visible. cardState records whether both labels are
 * in the focus or the unfocus color. animateToUnfocus and animateToFocus fade both labels' text
 * colors together and return early when the cell is already in the target state, while
 * resetTextColors snaps back to the focus state without animation.
 */
package com.ss.android.buzz.section.other

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat.getColor
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.settings.IFeedLaunchSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.ss.android.buzz.SuperTopicPreview
import com.ss.android.buzz.UserOpInfo
import com.ss.android.buzz.comment.Comment2
import com.ss.android.buzz.immersive.ImmersiveCardState
import com.ss.android.buzz.immersive.anim.BuzzImmersiveAnimHelper
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.buzz.util.RelativeTimeFormatter
import kotlinx.android.synthetic.main.feed_buzz_article_tag_layout_new.view.*
import world.social.group.video.share.R

class BuzzArticleTagCellViewNew @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), ArticleTagCell {
    /**
     * Starts as DARK_FOCUS, so animateToFocus on a fresh cell does nothing until animateToUnfocus
     * has run once.
     */
    private var cardState: ImmersiveCardState = ImmersiveCardState.DARK_FOCUS


    init {
        inflate(context, R.layout.feed_buzz_article_tag_layout_new, this)
    }

    override fun resetTextColors() {
        // Uses the same color the animators treat as the focus color and resets cardState, so a
        // later animateToUnfocus is not skipped by its early return.
        publish_time.setTextColor(getColor(context, R.color.eu))
        view_nums.setTextColor(getColor(context, R.color.eu))
        cardState = ImmersiveCardState.DARK_FOCUS
    }

    /**
     * Shows the label only when the settings flag is on and at least one timestamp is positive,
     * and prefers updateTime when it is positive. For example, createTime 1000 with updateTime 0
     * uses 1000, and both at 0 hide the label. When showRelative is false, the label shows source
     * as given instead of a formatted time.
     */
    private fun bindPublishTime(createTime: Long, updateTime: Long?, source: String, showRelative: Boolean) {
        val validUpdateTime = null != updateTime && updateTime > 0L
        val validCreateTime = createTime > 0L
        if (obtainSettings(IFeedLaunchSettings::class).buzzPublishTimeEnable
                && (validCreateTime || validUpdateTime)) {
            // The elvis is only there for the type, because validUpdateTime already proved
            // updateTime non-null, so 0 is never chosen.
            val timestamp: Long = if (validUpdateTime) updateTime ?: 0 else createTime
            val timeComplete = if (showRelative) {
                RelativeTimeFormatter().formatRelativeTime(timestamp)
            } else source
            publish_time.text = timeComplete
            publish_time.visibility = View.VISIBLE
        } else {
            publish_time.visibility = View.GONE
        }
    }

    /**
     * Hides the label whatever arguments are given, so the formatted count passed by bind never
     * appears.
     */
    private fun hideViewNums(source: String, showRelative: Boolean) {
        view_nums.visibility = View.GONE
    }

    /**
     * Builds one text-color animator per label, from the focus color to the unfocus color, and
     * plays them together with the given interpolator and duration.
     */
    override fun animateToUnfocus(interceptor: Interpolator, duration: Long) {
        if (cardState == ImmersiveCardState.DARK_UNFOCUS) {
            return
        }
        val focusForeColor = getColor(context, R.color.eu)
        val unfocusForeColor = getColor(context, R.color.ev)
        val subtitleAnimator = BuzzImmersiveAnimHelper.createTextColorAnimator(publish_time, interceptor, focusForeColor, unfocusForeColor, duration)
        val iconAnimator = BuzzImmersiveAnimHelper.createTextColorAnimator(view_nums, interceptor, focusForeColor, unfocusForeColor, duration)
        AnimatorSet().apply {
            playTogether(subtitleAnimator, iconAnimator)
            addListener(object : AnimatorListenerAdapter() {
                // The state flips when the animation starts, so a repeat call while it is still
                // running returns early rather than starting an overlapping animation.
                override fun onAnimationStart(animation: Animator) {
                    cardState = ImmersiveCardState.DARK_UNFOCUS
                }
            })
            start()
        }
    }

    /**
     * Mirror of animateToUnfocus, animating from the unfocus color back to the focus color.
     */
    override fun animateToFocus(interceptor: Interpolator, duration: Long) {
        if (cardState == ImmersiveCardState.DARK_FOCUS) {
            return
        }
        val focusForeColor = getColor(context, R.color.eu)
        val unfocusForeColor = getColor(context, R.color.ev)
        val subtitleAnimator = BuzzImmersiveAnimHelper.createTextColorAnimator(publish_time, interceptor, unfocusForeColor, focusForeColor, duration)
        val iconAnimator = BuzzImmersiveAnimHelper.createTextColorAnimator(view_nums, interceptor, unfocusForeColor, focusForeColor, duration)
        AnimatorSet().apply {
            playTogether(subtitleAnimator, iconAnimator)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    cardState = ImmersiveCardState.DARK_FOCUS
                }
            })
            start()
        }
    }

    private fun bindTagList(list: List<Comment2>?, eventHelper: EventParamHelper?, lifecycleOwner: LifecycleOwner?) {
        // The tag list is not rendered by this cell.
    }

    override fun bind(createTime: Long,
        updateTime: Long?,
        source: Int,
        formatViewNum: String,
        superTopicPreview: SuperTopicPreview?,
        tags: List<Comment2>?,
        authorInfo: UserOpInfo?,
        go2AnyWhere: (String) -> Unit,
        eventParamHelper: EventParamHelper?,
        lifeCycleOwner: LifecycleOwner?,
        tagVisibility: TagVisibility?) {
        // Passes an empty source with showRelative true, so the label always shows a relative time
        // formatted from the chosen timestamp.
        bindPublishTime(createTime, updateTime, "", true)
        hideViewNums(formatViewNum, true)
        bindTagList(tags, eventParamHelper, lifeCycleOwner)
        // The cell is made visible even when both labels end up hidden.
        visibility = View.VISIBLE
    }
}
