/*
 * Renders one trending hot-word row and wires its analytics. bind runs four steps in order:
 * playHotWordAnimation highlights anchor rows, bindContent fills rank, image, icon, discussion
 * count and title, sendShowEvent installs an impression listener, and bindClickListener opens the
 * link and logs the click. currAnim is the only state kept between binds. resetAnimation cancels
 * it and clears the background, and a click also schedules that reset. The layout, fonts and title
 * styling depend on rebranding and trends settings, read at inflate time and again on each bind.
 */
package com.bytedance.i18n.business.trends.multilist.ui

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.trends.event.TrendsEvents
import com.bytedance.i18n.business.trends.list.ui.anim.TrendsListAnimInterpolators
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.bytedance.i18n.business.trends.multilist.TrendsMultiListViewModel
import com.bytedance.i18n.business.trends.settings.ITrendsLaunchSettings
import com.bytedance.i18n.business.trends.settings.ITrendsSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.fresco.view.loadImage
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.helotextview.HeloTextPlugins
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.textview.FontManager
import com.ss.android.utils.app.CountFormatter
import kotlinx.android.synthetic.main.trends_list_view_topic.view.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class TrendsListViewV2 @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    i: Int = 0
) : SimpleImpressionConstraintLayout(context, attributeSet, i) {
    /**
     * Holds the animation for the current item, either the plain highlight sequence or a set that
     * also pulses the image; it is null when nothing is running.
     */
    var currAnim: AnimatorSet? = null

    init {
        // The rebranding flag picks the layout once per view, while bindContent checks the same
        // flag again on every bind.
        ConstraintLayout.inflate(
            context,
            if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isRebrandingEnabled()) R.layout.trends_list_view_topic_rebranding else R.layout.trends_list_view_topic,
            this
        )
    }

    fun resetAnimation() {
        val animatorSet = currAnim
        if (animatorSet != null) {
            animatorSet.cancel()
        }
        currAnim = null
        // Restores the fully transparent form of the highlight color. Cancelling leaves the
        // property at its current value, so without this a recycled row could keep a half-faded
        // tint.
        setBackgroundColor(Color.parseColor("#00fff6e5"))
    }

    private fun playHotWordAnimation(buzzHotWordsData: BuzzHotWordsData) {
        // Every bind first cancels the previous animation, so a recycled view never plays an
        // earlier item's highlight. Only anchor rows go on to animate.
        if (!buzzHotWordsData.isAnchor) {
            resetAnimation()
            return
        }
        resetAnimation()
        // Background highlight fades in, stays, then fades out
        val animatorSet = AnimatorSet()
        val hi = ObjectAnimator.ofInt(this, "backgroundColor", Color.parseColor("#00fff6e5"), Color.parseColor("#fffff6e5"))
        hi.setInterpolator(TrendsListAnimInterpolators.interpolator())
        hi.setEvaluator(ArgbEvaluator())
        hi.setDuration(100L)
        // Animating alpha from 1 to 1 changes nothing visible. It only fills the sequence with a
        // pause at full highlight.
        val hold = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 1.0f)
        hold.setDuration(2000L)
        val hf = ObjectAnimator.ofInt(this, "backgroundColor", Color.parseColor("#fffff6e5"), Color.parseColor("#00fff6e5"))
        hf.setInterpolator(TrendsListAnimInterpolators.interpolator())
        hf.setEvaluator(ArgbEvaluator())
        hf.setDuration(240L)
        // The plain timeline is a 100 ms fade in, a 2000 ms hold and a 240 ms fade out, 2340 ms in
        // total.
        animatorSet.playSequentially(hi, hold, hf)
        if (buzzHotWordsData.isEnhancedAnim) {
            val animatorSet2 = AnimatorSet()
            val pulseX = ObjectAnimator.ofFloat(iv_image, View.SCALE_X, 1.0f, 1.08f, 1.0f)
            pulseX.setInterpolator(TrendsListAnimInterpolators.interpolator())
            pulseX.setDuration(1300L)
            pulseX.setRepeatCount(2)
            val pulseY = ObjectAnimator.ofFloat(iv_image, View.SCALE_Y, 1.0f, 1.08f, 1.0f)
            pulseY.setInterpolator(TrendsListAnimInterpolators.interpolator())
            pulseY.setDuration(1300L)
            pulseY.setRepeatCount(2)
            // Keep the highlight while the image pulses
            hold.setDuration(3460L)
            animatorSet2.playTogether(animatorSet, pulseX, pulseY)
            animatorSet2.start()
            // Only the outer set is stored, so resetAnimation cancels the highlight and the pulse
            // together.
            currAnim = animatorSet2
            return
        }
        animatorSet.start()
        currAnim = animatorSet
    }

    private fun bindContent(buzzHotWordsData: BuzzHotWordsData) {
        // Any index at or below 3 gets the topic plugin or the black DIN font plus the first
        // color. Every higher index gets the trend plugin or the medium DIN font plus the second
        // color.
        if (buzzHotWordsData.index <= 3) {
            if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isRebrandingEnabled()) {
                // The as? cast skips the plugin when tv_sequence is not a HeloTextView.
                val heloTextView = tv_sequence as? HeloTextView
                if (heloTextView != null) {
                    heloTextView.addPlugin(HeloTextPlugins.topicPlugin())
                }
            } else {
                tv_sequence.setTypeface(FontManager.getDinBlack())
            }
            tv_sequence.setTextColor(ContextCompat.getColor(context, R.color.bh))
        } else {
            if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isRebrandingEnabled()) {
                val heloTextView2 = tv_sequence as? HeloTextView
                if (heloTextView2 != null) {
                    heloTextView2.addPlugin(HeloTextPlugins.trendPlugin())
                }
            } else {
                tv_sequence.setTypeface(FontManager.getDinMedium())
            }
            tv_sequence.setTextColor(ContextCompat.getColor(context, R.color.b2))
        }
        tv_sequence.setText(buzzHotWordsData.index.toString())
        tv_sequence.setVisibility(0)
        val image = buzzHotWordsData.image
        val g2 = image?.url
        // A missing image or URL clears the drawable, so a recycled row does not show the previous
        // item's picture.
        if (g2 != null) {
            val parse = Uri.parse(g2)
            if (parse != null) {
                iv_image.loadUri(parse)
            }
        } else {
            iv_image.setImageDrawable(null)
        }
        // The type icon is hidden when there is no icon URL and loaded otherwise.
        if (buzzHotWordsData.iconUrl == null) {
            iv_type_icon.setVisibility(8)
        } else {
            iv_type_icon.setVisibility(0)
            iv_type_icon.loadImage(buzzHotWordsData.iconUrl)
        }
        val talkCount = buzzHotWordsData.talkCount
        // A null or zero count hides the discussion text. Otherwise the plural form is chosen from
        // the count converted to Int, and the shown number comes from CountFormatter.
        if (talkCount != null && talkCount != 0L) {
            tv_discussion?.setVisibility(0)
            tv_discussion.setText(
                context.resources.getQuantityString(
                    R.plurals.ac,
                    talkCount.toInt(),
                    CountFormatter.format(context, talkCount)
                )
            )
        } else {
            tv_discussion?.setVisibility(8)
        }
        val prefixType = buzzHotWordsData.prefixType
        // Example: prefixType 1 with the hashtag setting on turns "dance" into "#dance". Any other
        // prefixType, or the setting off, leaves the text unchanged.
        val text = if (prefixType == 1 && obtainSettings(ITrendsLaunchSettings::class).enableTrendsHashTag()) "#" + buzzHotWordsData.text else buzzHotWordsData.text
        tv_title.setText(text)
        val emoji = buzzHotWordsData.emoji
        if (emoji != null) {
            // The emoji is appended after the title. Under the new icon style it becomes a span
            // fixed at 12 dip covering the whole emoji; otherwise it follows a single space at the
            // title's own size.
            if (obtainSettings(ITrendsSettings::class).enableTrendsIconNewStyle()) {
                val spannableString = SpannableString(emoji)
                spannableString.setSpan(AbsoluteSizeSpan(12, true), 0, spannableString.length, 33)
                tv_title.append(spannableString)
            } else {
                tv_title.append(" " + emoji)
            }
        }
    }

    private fun sendShowEvent(buzzHotWordsData: BuzzHotWordsData, eventParamHelper: EventParamHelper) {
        // A type of 2 is reported as "topic" and every other type as "trends"; the click event
        // uses the same rule.
        val trendClassStr = if (buzzHotWordsData.type == 2) "topic" else "trends"
        // Setting the listener replaces the previous bind's listener, so impressions report the
        // current item only. Nothing is sent unless the callback reports true.
        setImpressionListener { z ->
            if (z) {
                val trendsShowEvent = TrendsEvents.TrendsShowEvent(eventParamHelper)
                trendsShowEvent.trendId = buzzHotWordsData.id
                trendsShowEvent.trendClass = trendClassStr
                trendsShowEvent.imprId = buzzHotWordsData.impressionId
                trendsShowEvent.withPic = 1
                trendsShowEvent.rank = buzzHotWordsData.index
                trendsShowEvent.autHeatType = buzzHotWordsData.tag
                trendsShowEvent.viewTab = eventParamHelper.getParam("view_tab")
                val lifecycleOwner = this@TrendsListViewV2.context as? LifecycleOwner
                if (lifecycleOwner != null) {
                    // The event is sent only when the context is a LifecycleOwner, through
                    // sendEventNoDuplicate keyed by the trend id as a string.
                    trendsShowEvent.sendEventNoDuplicate(lifecycleOwner, buzzHotWordsData.id.toString())
                }
            }
        }
    }

    private fun bindClickListener(buzzHotWordsData: BuzzHotWordsData, trendsMultiListViewModel: TrendsMultiListViewModel, eventParamHelper: EventParamHelper) {
        val trendClassStr = if (buzzHotWordsData.type == 2) "topic" else "trends"
        // This replaces the previous bind's click listener, and clicks pass through
        // DebouncedClickListener with its default interval.
        setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(v: View?) {
                if (v != null) {
                    val link = buzzHotWordsData.link
                    // A null link is passed as an empty string. The callback adds the current
                    // event params to its receiver.
                    openUrlWithCallback(link ?: "") {
                        EventLogger.addParamsTo(this, eventParamHelper)
                    }
                    val lifecycleOwner = this@TrendsListViewV2.context as? LifecycleOwner
                    // Clear the highlight shortly after opening the link
                    lifecycleOwner?.lifecycleScope?.launch(ThreadPools.uiDispatcher()) {
                        delay(500L)
                        this@TrendsListViewV2.resetAnimation()
                    }
                    val trendsClickEvent = TrendsEvents.TrendsClickEvent(eventParamHelper)
                    trendsClickEvent.trendId = buzzHotWordsData.id
                    trendsClickEvent.trendClass = trendClassStr
                    trendsClickEvent.imprId = buzzHotWordsData.impressionId
                    trendsClickEvent.withPic = 1
                    trendsClickEvent.rank = buzzHotWordsData.index
                    trendsClickEvent.autHeatType = buzzHotWordsData.tag
                    trendsClickEvent.viewTab = eventParamHelper.getParam("view_tab")
                    sendEvent(trendsClickEvent)
                    val id = buzzHotWordsData.id
                    // A pending timestamp is recorded only for items that have an id.
                    if (id != null) {
                        trendsMultiListViewModel.setPendingTimestamp(id)
                    }
                }
            }
        })
    }

    fun bind(item: BuzzHotWordsData, viewModel: TrendsMultiListViewModel, eventParamHelper: EventParamHelper) {
        // The animation step goes first so any running animation left from the recycled view's
        // previous item is cancelled before new content is bound. The last two calls replace the
        // view's impression and click listeners.
        playHotWordAnimation(item)
        bindContent(item)
        sendShowEvent(item, eventParamHelper)
        bindClickListener(item, viewModel, eventParamHelper)
    }
}
