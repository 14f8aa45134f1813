/*
 * Renders a feed tag that offers a creation entry point tied to a post, such as a topic, sticker,
 * effect, filter, template, song or style, and turns taps on it into navigation. A caller binds a
 * BuzzChallenge with bindChallengeInfo, which picks the icon, texts and colour style by challenge
 * type, decides whether the tag can show, installs the click handler and completes a one-shot
 * deferred. Attaching to a window starts a coroutine that waits on that deferred and then sends
 * the show event; detaching cancels it. A tap sends a detail event, may preload music or effects,
 * and routes by type to the aggregation flow, a detail launcher or an action URL. The style read
 * from XML attributes chooses the layout, the colour scheme, the bubble-guide timing and the
 * reported publish style index.
 */
package com.ss.android.buzz.section.other

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.common.utility.UIUtils2
import com.bytedance.i18n.android.feed.rebranding.RebrandingHelper
import com.bytedance.i18n.android.feed.settings.FeedLaunchConfig
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.feed.view.FeedPreloadHelper
import com.bytedance.i18n.android.feed.view.HeloPreloadAndGlobalReusableView
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.launcher.UgcChallengeDetailLauncher
import com.bytedance.i18n.common.settings.SettingsProvider
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.uilib.impression.SimpleImpressionConstraintLayout
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.comment_component.temp_setting.TempSettings
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.drawable.DrawableTint
import com.bytedance.i18n.sdk.core.utils.string.StringUtils2
import com.bytedance.i18n.sdk.core.view_preloader.reuse.ViewReuseHelper
import com.bytedance.i18n.ugc.router.service.UgcRouterService
import com.bytedance.i18n.ugc.settings.UgcSettings
import com.bytedance.i18n.ugc.utils.UgcUriUtils
import com.ss.android.article.ugc.effect.EffectPreloader
import com.ss.android.article.ugc.vemaker.music.MusicRepository
import com.ss.android.article.ugc.vemaker.music.isLocal
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.ChallengeEventUtils
import com.ss.android.buzz.card.forumevent.ForumEntranceShowEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.home.category.happening.HappeningImpressionCache as HappeningImpressionStore
import com.ss.android.buzz.section.challenge.ChallengeBubbleGuide
import com.ss.android.buzz.util.TopicStyleChecker
import com.ss.android.buzz.util.setDebouncedClickListener
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.socialbase.downloader.c.z
import com.ss.android.uilib.utils.DensityUtils
import kotlinx.android.synthetic.main.feed_buzz_article_challenge_tag_layout.view.publish_challenge_tag
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * Holds per-bind state (challenge, params, canShow, topStyle) that the attach coroutine and the
 * click handler read later, so a rebind changes what a still-pending show event reports.
 */
class BuzzArticleChallengeTagView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleImpressionConstraintLayout(context, attributeSet, defStyleAttr), HeloPreloadAndGlobalReusableView,
    ImmersivePanelAware {

    /**
     * Icons are created lazily and then cached for the life of the view, so rebinding a reused
     * view to another type only swaps drawable references.
     */
    private val autoMvDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.ic_challenge_auto_mv) }
    private val mvDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.ic_challenge_mv) }
    private val rewardUgcTopicDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.ic_challenge_reward_topic) }
    private val ugcTopicDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.ic_challenge_topic) }
    private val effectDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.ic_challenge_effect) }
    private val songDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.ic_challenge_song) }
    private val templateDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.ic_challenge_template) }
    private val stickerDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.ic_challenge_sticker) }
    private val filterDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.ic_challenge_filter) }
    private val styleDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.ic_challenge_style) }
    private val ccDrawable by lazy { ContextCompat.getDrawable(context, R.drawable.ic_challenge_cc) }
    /**
     * Child lookups are lazy so they first run after init has inflated the layout into this view;
     * each is resolved once and then kept.
     */
    private val challengeIconView by lazy { findViewById<ImageView>(R.id.publish_challenge_icon) }
    private val challengeTextLeft by lazy { findViewById<TextView>(R.id.publish_challenge_text_left) }
    private val challengeDivideView by lazy { findViewById<View>(R.id.publish_challenge_view) }
    private val challengeTextRight by lazy { findViewById<TextView>(R.id.publish_challenge_text_right) }
    private val challengeArrowView by lazy { findViewById<ImageView>(R.id.publish_challenge_arrow) }

    /**
     * Becomes true only when a bind reaches the end of a known type; the attach coroutine checks
     * it before sending the show event, and onRecycle clears it.
     */
    var canShow: Boolean = false
    private var challenge: BuzzChallenge? = null
    private var eventParams: EventParamHelper? = null
    /**
     * Cancelled and cleared on detach together with showJob.
     */
    var guideJob: Job? = null
    private var showJob: Job? = null
    /**
     * Position hint passed on every bind, default 3; it feeds the event source name and, when it
     * is 4, the detail event's entrance.
     */
    var topStyle: Int = 3
    /**
     * Fixed at construction from the second styled attribute, default 0; the value 3 is treated
     * specially for layout, bubble timing and publish style index.
     */
    val style: Int
    /**
     * Read from the first styled attribute; when false, showBubbleGuide does nothing.
     */
    private val bubbleEnabled: Boolean

    // Completed once the tag has been bound, so the show event waits for the data
    private val readyDeferred: CompletableDeferred<Unit>

    init {
        // The array is read by position, so index 0 is the first requested attribute and index 1
        // the second; swapping their order in intArrayOf would swap bubbleEnabled and style.
        // recycle must come after both reads.
        val typedArray = context.obtainStyledAttributes(attributeSet, intArrayOf(R.attr.a82, R.attr.aai))
        style = typedArray.getInt(1, 0)
        bubbleEnabled = typedArray.getBoolean(0, false)
        typedArray.recycle()
        readyDeferred = CompletableDeferred()
        // Style 3 takes the rebranding layout unless rebrandingConfigFlagB is off; every other
        // style lets RebrandingHelper.select choose between the plain and rebranding layouts.
        var layoutRes = R.layout.feed_buzz_article_challenge_tag_layout_rebranding
        if (style == 3) {
            if (!FeedLaunchConfig.rebrandingConfigFlagB) {
                layoutRes = R.layout.feed_buzz_article_challenge_tag_layout
            }
        } else {
            layoutRes = RebrandingHelper.select(
                R.layout.feed_buzz_article_challenge_tag_layout,
                R.layout.feed_buzz_article_challenge_tag_layout_rebranding
            )
        }
        // Inflating with this view as root adds the layout's children here, which the lazy lookups
        // and the synthetic publish_challenge_tag reference depend on.
        View.inflate(context, layoutRes, this)
        ViewReuseHelper.bind(this, context)
    }

    /**
     * Mutates views, so it belongs on the main thread. There are three outcomes: a null challenge
     * hides the tag and completes readiness; a filtered-out or unknown type hides it without
     * completing readiness; a known type fills the views, shows the tag, wires the click and
     * completes readiness.
     */
    fun bindChallengeInfo(challenge: BuzzChallenge?, eventHelper: EventParamHelper? = null, topStyle: Int = 3) {
        // Reapplying the configured style on every bind undoes an earlier bind's style 4 highlight
        // or style 5 hidden arrow on a reused view.
        setChallengeTagStyle(style)
        var topicParams: EventParamHelper? = null
        this.challenge = challenge
        // The caller's helper itself gets aggregation_button_id written into it, so later reads
        // through that same helper see this challenge id.
        eventParams = eventHelper?.also {
            if (challenge != null) {
                it.putString("aggregation_button_id", challenge.id)
            }
        }
        this.topStyle = topStyle
        val currentChallenge = this.challenge
        // A null challenge still completes readiness so a waiting attach coroutine resumes;
        // canShow is false, so it sends nothing.
        if (currentChallenge == null) {
            canShow = false
            visibility = View.GONE
            readyDeferred.complete(Unit)
            return
        }
        // Unlike the null case, this path leaves readyDeferred pending, so an attach coroutine
        // keeps waiting until a later bind completes it.
        if (!ChallengeTagFilter.isChallengeVisible(currentChallenge)) {
            canShow = false
            visibility = View.GONE
            return
        }
        // Each branch sets the left text, the icon, and whether the divider and right text are
        // shown; the right text carries a secondary name only where one exists.
        when (currentChallenge.type) {
            "activity_topic" -> {
                // Topic taps report through this derived helper instead of the caller's, tagged
                // with the feed entrance position; the same helper feeds the forum entrance show
                // event sent right away.
                topicParams = EventParamHelper(eventHelper, "activity_topic_challenge").apply {
                    putString("topic_click_position", "feed_forum_entrance")
                }
                sendActivityTopicShowEvent(topicParams, currentChallenge)
                // The budget comes from current layout params and measured widths, so before the
                // first layout pass the icon and arrow widths count as 0.
                setChallengeTagTextMaxLength(getActivityTopicTextViewExpectedMaxWidth())
                // Only the exact extra value "1" selects the reward icon; a missing extras map or
                // any other value selects the plain topic icon.
                val isReward = currentChallenge.extra?.get("is_reward") == "1"
                challengeTextLeft.text = currentChallenge.name
                challengeDivideView.visibility = View.GONE
                challengeTextRight.visibility = View.GONE
                challengeIconView.setImageDrawable(if (isReward) rewardUgcTopicDrawable else ugcTopicDrawable)
                // The highlight style replaces style 0 only for topics; style 4 does not recolour
                // the right text, which this branch hides anyway.
                if (style == 0 && TopicStyleChecker.useHighlightStyle()) {
                    setChallengeTagStyle(4)
                }
            }
            "sticker" -> {
                challengeTextLeft.text = context.getString(R.string.bwi)
                challengeIconView.setImageDrawable(stickerDrawable)
                // Sticker, effect, filter and style branches show the right-hand part only when
                // the first effect info has a non-blank name; for example, a name of "  " hides
                // both the divider and the right text.
                val effectName = currentChallenge.effectInfos?.firstOrNull()?.name
                if (effectName != null && !effectName.isBlank()) {
                    challengeDivideView.visibility = View.VISIBLE
                    challengeTextRight.visibility = View.VISIBLE
                    challengeTextRight.text = currentChallenge.effectInfos?.firstOrNull()?.name
                } else {
                    challengeDivideView.visibility = View.GONE
                    challengeTextRight.visibility = View.GONE
                }
            }
            "generate_video" -> {
                challengeTextLeft.text = context.getString(R.string.btd)
                challengeTextRight.visibility = View.GONE
                challengeDivideView.visibility = View.GONE
                challengeIconView.setImageDrawable(autoMvDrawable)
            }
            "template" -> {
                challengeDivideView.visibility = View.VISIBLE
                challengeTextRight.visibility = View.VISIBLE
                challengeTextLeft.text = context.getString(R.string.r8)
                challengeTextRight.text = currentChallenge.name
                challengeIconView.setImageDrawable(mvDrawable)
            }
            "effect" -> {
                challengeTextLeft.text = context.getString(R.string.bwq)
                challengeIconView.setImageDrawable(effectDrawable)
                val effectName = currentChallenge.effectInfos?.firstOrNull()?.name
                if (effectName != null && !effectName.isBlank()) {
                    challengeDivideView.visibility = View.VISIBLE
                    challengeTextRight.visibility = View.VISIBLE
                    challengeTextRight.text = currentChallenge.effectInfos?.firstOrNull()?.name
                } else {
                    challengeDivideView.visibility = View.GONE
                    challengeTextRight.visibility = View.GONE
                }
            }
            "filter" -> {
                challengeTextLeft.text = context.getString(R.string.bwh)
                challengeIconView.setImageDrawable(filterDrawable)
                val effectName = currentChallenge.effectInfos?.firstOrNull()?.name
                if (effectName != null && !effectName.isBlank()) {
                    challengeDivideView.visibility = View.VISIBLE
                    challengeTextRight.visibility = View.VISIBLE
                    challengeTextRight.text = currentChallenge.effectInfos?.firstOrNull()?.name
                } else {
                    challengeDivideView.visibility = View.GONE
                    challengeTextRight.visibility = View.GONE
                }
            }
            "cc_template_edit" -> {
                challengeDivideView.visibility = View.VISIBLE
                challengeTextRight.visibility = View.VISIBLE
                challengeTextLeft.text = context.getString(R.string.uv)
                challengeTextRight.text = context.getString(R.string.bn1)
                challengeIconView.setImageDrawable(ccDrawable)
            }
            "bg_template" -> {
                challengeDivideView.visibility = View.VISIBLE
                challengeTextRight.visibility = View.VISIBLE
                challengeTextLeft.text = context.getString(R.string.bu_)
                challengeTextRight.text = currentChallenge.name
                challengeIconView.setImageDrawable(templateDrawable)
            }
            "meme" -> {
                challengeDivideView.visibility = View.VISIBLE
                challengeTextRight.visibility = View.VISIBLE
                challengeTextLeft.text = context.getString(R.string.bu_)
                challengeTextRight.text = context.getString(R.string.a1d)
                challengeIconView.setImageDrawable(templateDrawable)
            }
            "song" -> {
                challengeDivideView.visibility = View.VISIBLE
                challengeTextRight.visibility = View.VISIBLE
                challengeTextLeft.text = context.getString(R.string.bx0)
                // String templates render nulls literally, so a missing author yields "Title -
                // null" and missing music yields "null - null".
                challengeTextRight.text = "${currentChallenge.music?.title} - ${currentChallenge.music?.author}"
                challengeIconView.setImageDrawable(songDrawable)
            }
            "style" -> {
                challengeTextLeft.text = context.getString(R.string.br4)
                challengeIconView.setImageDrawable(styleDrawable)
                val styleName = currentChallenge.effectInfos?.firstOrNull()?.name
                if (styleName != null && !styleName.isBlank()) {
                    challengeDivideView.visibility = View.VISIBLE
                    challengeTextRight.visibility = View.VISIBLE
                    challengeTextRight.text = currentChallenge.effectInfos?.firstOrNull()?.name
                } else {
                    challengeDivideView.visibility = View.GONE
                    challengeTextRight.visibility = View.GONE
                }
            }
            "cc_unsupport" -> {
                challengeDivideView.visibility = View.VISIBLE
                challengeTextRight.visibility = View.VISIBLE
                challengeTextLeft.text = context.getString(R.string.uv)
                challengeTextRight.text = context.getString(R.string.bn2)
                challengeIconView.setImageDrawable(ccDrawable)
            }
            else -> {
                canShow = false
                visibility = View.GONE
                return
            }
        }
        // Reaching here means a known type was rendered; canShow lets the attach coroutine send
        // the show event.
        canShow = true
        visibility = View.VISIBLE
        // Non-3 styles start the bubble guide at bind time; style 3 starts it from
        // onVisibilityChanged instead.
        if (style != 3) {
            showBubbleGuide()
        }
        // The listener captures this bind's challenge and params and replaces any listener from an
        // earlier bind; topic taps use the topic helper, all others use the caller's.
        publish_challenge_tag.setDebouncedClickListener {
            gotoUgcChallenge(currentChallenge, topicParams ?: eventHelper)
        }
        // Completing only after views and listener are set means the show event never fires for a
        // half-bound tag; completing an already completed deferred has no effect.
        readyDeferred.complete(Unit)
    }

    /**
     * Style 3 reports publish style index 1 and every other style reports 0; both the show and
     * detail events include it.
     */
    fun getPublishStyleIndex(): Int {
        return if (style == 3) 1 else 0
    }

    /**
     * Clears canShow so a reused view reports nothing until it is bound again, and restores the
     * arrow that style 5 hides.
     */
    override fun onRecycle() {
        super<HeloPreloadAndGlobalReusableView>.onRecycle()
        canShow = false
        challengeArrowView?.visibility = View.VISIBLE
    }

    /**
     * The preload hook runs before the framework attach, which happens inside onAttachedInternal
     * through super.onAttachedToWindow.
     */
    override fun onAttachedToWindow() {
        if (!TempSettings.getPreloadConfig().isDisabled()) {
            FeedPreloadHelper.onAttached(this)
        }
        onAttachedInternal()
    }

    /**
     * Performs the framework attach and restarts the show coroutine, cancelling any earlier one,
     * so each attach yields at most one show event.
     */
    fun onAttachedInternal() {
        super.onAttachedToWindow()
        // Each attach launches one coroutine that waits for the first completed bind. The deferred
        // is never reset, so after the first bind every later attach reports at once. It reports
        // whatever challenge and params are bound at that moment, if the tag can show.
        showJob?.cancel()
        showJob = GlobalScope.launch(ThreadPools.mainDispatcher()) {
            readyDeferred.await()
            if (canShow) {
                sendChallengeShowEvent(challenge, eventParams)
            }
        }
    }

    /**
     * Cancelling both jobs keeps a pending show event or guide work from running after the view
     * leaves the window; the panel hook runs before the framework detach.
     */
    override fun onDetachedFromWindow() {
        ViewUtils.onPanelDetached(this)
        super.onDetachedFromWindow()
        guideJob?.cancel()
        guideJob = null
        showJob?.cancel()
        showJob = null
    }

    /**
     * Runs only if the XML attribute enabled it and the feed bubble setting is on. The delay is
     * 500 ms for non-3 styles, reached from bind, and 3000 ms for style 3, reached from
     * onVisibilityChanged. Activity topics, memes, cc_unsupport and unknown types never get a
     * bubble.
     */
    private fun showBubbleGuide() {
        if (!bubbleEnabled) {
            return
        }
        val delay = if (style != 3) 500L else 3000L
        if (SettingsProvider.get(IFeedSettings::class).bubbleShowConfig.isEnabled()) {
            when (challenge?.type) {
                "sticker", "generate_video", "template", "effect", "filter",
                "cc_template_edit", "bg_template", "song", "style" -> {
                    ChallengeBubbleGuide.show(context, this, delay, challenge)
                }
                else -> return
            }
        }
    }

    /**
     * Estimates the text budget for a topic tag as two thirds of the width left after doubled left
     * margins and padding, minus child margins and the icon and arrow widths. Example: screen 1080
     * px, parent left margin 16, left padding 8 and own left margin 12 give 1080 - 32 - 16 - 24 =
     * 1008; then 1008 / 3 * 2 = 672 before child margins and widths are subtracted.
     */
    private fun getActivityTopicTextViewExpectedMaxWidth(): Int {
        val parentGroup = parent as? ViewGroup
        val parentParams = parentGroup?.layoutParams as? ViewGroup.MarginLayoutParams
        val parentMargins = (parentParams?.leftMargin ?: 0) * 2
        val paddings = paddingLeft * 2
        val selfParams = layoutParams as? ViewGroup.MarginLayoutParams
        val selfMargins = (selfParams?.leftMargin ?: 0) * 2
        val availableWidth = UIUtils2.getScreenWidth(context) - parentMargins - paddings - selfMargins
        val iconParams = challengeIconView?.layoutParams as? ViewGroup.MarginLayoutParams
        val iconMargins = if (iconParams != null) iconParams.leftMargin + iconParams.rightMargin else 0
        val leftTextParams = challengeTextLeft?.layoutParams as? ViewGroup.MarginLayoutParams
        val leftTextMargins = if (leftTextParams != null) leftTextParams.leftMargin + leftTextParams.rightMargin else 0
        val rightTextParams = challengeTextRight?.layoutParams as? ViewGroup.MarginLayoutParams
        val rightTextMargins = if (rightTextParams != null) rightTextParams.leftMargin + rightTextParams.rightMargin else 0
        val divideParams = challengeDivideView?.layoutParams as? ViewGroup.MarginLayoutParams
        val divideMargins = if (divideParams != null) divideParams.leftMargin + divideParams.rightMargin else 0
        val arrowParams = challengeArrowView?.layoutParams as? ViewGroup.MarginLayoutParams
        val arrowMargins = if (arrowParams != null) arrowParams.leftMargin + arrowParams.rightMargin else 0
        val viewWidths = (challengeArrowView?.width ?: 0) + (challengeIconView?.width ?: 0)
        // Integer division runs before the multiply, so 1000 / 3 * 2 gives 666, not 667; the
        // result goes negative when margins and widths exceed the budget.
        return availableWidth / 3 * 2 - iconMargins - leftTextMargins - divideMargins - rightTextMargins - arrowMargins - viewWidths
    }

    /**
     * Panel visibility and alpha are delegated to ViewUtils with this view as the panel.
     */
    override fun setImmersivePanelVisible(visible: Boolean) {
        ViewUtils.setPanelVisible(this, visible)
    }

    override fun setImmersivePanelAlpha(alpha: Float) {
        ViewUtils.setPanelAlpha(this, alpha)
    }

    /**
     * Gives the right text whatever remains of maxLength after the left text, measured at 11 dp
     * when small fonts are enabled and 12 dp otherwise. Example: maxLength 600 and a left text
     * measuring 150 px set maxWidth to 450; a negative difference is applied unchanged.
     */
    fun setChallengeTagTextMaxLength(maxLength: Int) {
        challengeTextRight?.let {
            it.maxWidth = maxLength - textWidth(
                challengeTextLeft.text.toString(),
                if (FeedLaunchConfig.isSmallFontEnabled()) 11 else 12
            ).toInt()
        }
    }

    /**
     * Warms caches on tap: songs fetch their non-local music only when music aggregation is
     * enabled, stickers and filters preload each missing effect, and styles preload each missing
     * effect as a style. Ids that are null, empty or already downloaded are skipped, and other
     * types preload nothing.
     */
    private fun preloadChallengeResources(challenge: BuzzChallenge) {
        if (challenge.type == "song" && UgcSettings.isMusicAggregationEnabled()) {
            val music = challenge.music?.takeIf { !isLocal(it) }
            if (music != null) {
                val repository = ClassRegistry.getService(MusicRepository::class.java, 402, 2)
                repository.preloadMusic(context, music, object : z {})
            }
        }
        if (challenge.type == "sticker" || challenge.type == "filter") {
            val preloader = ClassRegistry.getService(EffectPreloader::class.java, 437, 2)
            challenge.effectInfos?.forEach { info ->
                val effectId = info.id
                if (effectId != null && effectId.isNotEmpty() && !preloader.isDownloaded(effectId)) {
                    preloader.preloadEffect(effectId)
                }
            }
        }
        if (challenge.type == "style") {
            val preloader = ClassRegistry.getService(EffectPreloader::class.java, 437, 2)
            challenge.effectInfos?.forEach { info ->
                val effectId = info.id
                if (effectId != null && effectId.isNotEmpty() && !preloader.isDownloaded(effectId)) {
                    preloader.preloadStyle(effectId)
                }
            }
        }
    }

    /**
     * Styles differ in background, text colour and arrow tint. Style 4 leaves the right text
     * colour as it was, style 5 hides the arrow, and style 3 and the default case switch
     * background and arrow drawable on rebranding settings.
     */
    private fun setChallengeTagStyle(tagStyle: Int) {
        when (tagStyle) {
            0 -> {
                challengeArrowView.visibility = View.VISIBLE
                publish_challenge_tag.setBackgroundResource(R.drawable.vj)
                challengeTextLeft.setTextColor(ContextCompat.getColor(context, R.color.at))
                challengeTextRight.setTextColor(ContextCompat.getColor(context, R.color.at))
                challengeArrowView.setImageDrawable(DrawableTint.tintWithColorRes(context, R.drawable.wy, R.color.at))
            }
            2 -> {
                challengeArrowView.visibility = View.VISIBLE
                publish_challenge_tag.setBackgroundResource(R.drawable.vk)
                challengeTextLeft.setTextColor(ContextCompat.getColor(context, R.color.az))
                challengeTextRight.setTextColor(ContextCompat.getColor(context, R.color.az))
                challengeArrowView.setImageDrawable(DrawableTint.tintWithColorString(context, R.drawable.wy, "#B3FFFFFF"))
            }
            3 -> {
                challengeArrowView.visibility = View.VISIBLE
                val background = if (FeedLaunchConfig.rebrandingConfigFlagB) R.drawable.vl else R.drawable.vk
                publish_challenge_tag.setBackgroundResource(background)
                challengeTextLeft.setTextColor(ContextCompat.getColor(context, R.color.aw))
                challengeTextRight.setTextColor(ContextCompat.getColor(context, R.color.aw))
                val arrow = if (FeedLaunchConfig.rebrandingConfigFlagB) R.drawable.a6y else R.drawable.wy
                challengeArrowView.setImageDrawable(DrawableTint.tintWithColorRes(context, arrow, R.color.aw))
            }
            4 -> {
                challengeArrowView.visibility = View.VISIBLE
                publish_challenge_tag.setBackgroundResource(R.drawable.u3)
                challengeTextLeft.setTextColor(ContextCompat.getColor(context, R.color.j7))
                challengeArrowView.setImageDrawable(DrawableTint.tintWithColorRes(context, R.drawable.wy, R.color.j7))
            }
            5 -> {
                challengeArrowView.visibility = View.GONE
                publish_challenge_tag.setBackgroundResource(R.drawable.ur)
                challengeTextLeft.setTextColor(ContextCompat.getColor(context, R.color.aw))
                challengeTextRight.setTextColor(ContextCompat.getColor(context, R.color.aw))
                challengeArrowView.setImageDrawable(DrawableTint.tintWithColorRes(context, R.drawable.wy, R.color.aw))
            }
            6 -> {
                challengeArrowView.visibility = View.VISIBLE
                publish_challenge_tag.setBackgroundResource(R.drawable.vk)
                challengeTextLeft.setTextColor(ContextCompat.getColor(context, R.color.aw))
                challengeTextRight.setTextColor(ContextCompat.getColor(context, R.color.aw))
                challengeArrowView.setImageDrawable(DrawableTint.tintWithColorRes(context, R.drawable.wy, R.color.aw))
            }
            else -> {
                challengeArrowView.visibility = View.VISIBLE
                val background = RebrandingHelper.select(R.drawable.vk, R.drawable.vl)
                publish_challenge_tag.setBackgroundResource(background)
                challengeTextLeft.setTextColor(ContextCompat.getColor(context, R.color.aw))
                challengeTextRight.setTextColor(ContextCompat.getColor(context, R.color.aw))
                val arrow = RebrandingHelper.select(R.drawable.wy, R.drawable.a6y)
                challengeArrowView.setImageDrawable(DrawableTint.tintWithColorRes(context, arrow, R.color.aw))
            }
        }
    }

    /**
     * A fresh TextPaint with the default typeface is used, so the result matches the label only
     * when the label uses that typeface; the dp size is converted to pixels first.
     */
    private fun textWidth(text: String, textSizeDp: Int): Float {
        val paint = TextPaint()
        paint.textSize = DensityUtils.dpToPx(textSizeDp).toFloat()
        return paint.measureText(text)
    }

    /**
     * Fires for visibility changes of this view and of its ancestors; each change to VISIBLE on a
     * style 3 tag starts the bubble guide again.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility != View.VISIBLE) {
            return
        }
        if (style == 3) {
            showBubbleGuide()
        }
    }

    /**
     * Sends the tag impression for every known type except activity topics, whose impression is
     * the forum entrance event sent during bind. Ids land in at most one type-specific field, and
     * the rest stay null.
     */
    private fun sendChallengeShowEvent(challenge: BuzzChallenge?, eventHelper: EventParamHelper?) {
        if (challenge == null) {
            return
        }
        if (challenge.type == "activity_topic") {
            return
        }
        val categoryName = eventHelper?.getString("category_name")
        val homepageType = eventHelper?.getString("homepage_type")
        // Kotlin's nullable equals returns false for a null homepage type, so a missing value
        // reports 0.
        val ownHomepage = if (homepageType.equals("own_user_homepage", false)) 1 else 0
        val groupId = challenge.groupId.toString()
        val mediaId = eventHelper?.getString("media_id")
        val mediaName = eventHelper?.getString("media_name")
        var memeId: Long? = null
        val challengeId = challenge.id ?: ""
        val typeCode = ChallengeTagEventHelper.getTypeCode(challenge)
        val sourceName = ChallengeTagEventHelper.getSourceName(style, topStyle)
        var topicId: String? = null
        var templateId: String? = null
        var bgTemplateId: String? = null
        var songId: String? = null
        var effectId: String? = null
        var templateType: String? = null
        when (challenge.type) {
            "activity_topic" -> topicId = eventHelper?.getString("topic_id")
            "template" -> templateId = challenge.id
            "effect" -> effectId = challenge.id
            "bg_template" -> {
                bgTemplateId = challenge.id
                templateType = "normal"
            }
            "meme" -> {
                // Meme ids come from the challenge name: "12345" becomes 12345, while a
                // non-numeric or null name leaves memeId null.
                memeId = challenge.name?.toLongOrNull()
                templateType = "real_user"
            }
            "song" -> songId = challenge.id
        }
        val publishStyleIndex = getPublishStyleIndex()
        val imprId = challenge.imprId
        val eventType = ChallengeEventUtils.getEventType(challenge.type)
        val subTypeCode = ChallengeTagEventHelper.getSubTypeCode(challenge)
        val articleClass = challenge.articleClass.toLowerCase()
        val i18nArticleClass = challenge.i18nArticleClass
        val extraFlag = ChallengeEventUtils.getExtraFlag(challenge)
        sendEvent(
            ChallengeShowEvent(
                categoryName, ownHomepage, groupId, mediaId, mediaName, topicId, templateId, bgTemplateId, songId,
                effectId, templateType, memeId, publishStyleIndex, imprId, challengeId, eventType, typeCode,
                sourceName, subTypeCode, articleClass, i18nArticleClass, extraFlag
            )
        )
    }

    /**
     * Carries the show event's fields plus resource type and entrance; it is sent on every tap
     * before any navigation, even when no activity or params are available.
     */
    private fun sendChallengeDetailEvent(challenge: BuzzChallenge, eventHelper: EventParamHelper?) {
        var entrance: String? = null
        val categoryName = eventHelper?.getString("category_name")
        val homepageType = eventHelper?.getString("homepage_type")
        val ownHomepage = if (homepageType.equals("own_user_homepage", false)) 1 else 0
        val groupId = challenge.groupId.toString()
        val mediaId = eventHelper?.getString("media_id")
        val mediaName = eventHelper?.getString("media_name")
        var memeId: Long? = null
        val challengeId = challenge.id ?: ""
        var topicId: String? = null
        var templateId: String? = null
        var bgTemplateId: String? = null
        var songId: String? = null
        var effectId: String? = null
        var templateType: String? = null
        when (challenge.type) {
            "activity_topic" -> topicId = eventHelper?.getString("topic_id")
            "template" -> templateId = challenge.id
            "effect" -> effectId = challenge.id
            "bg_template" -> {
                bgTemplateId = challenge.id
                templateType = "normal"
            }
            "meme" -> {
                memeId = challenge.name?.toLongOrNull()
                templateType = "real_user"
            }
            "song" -> songId = challenge.id
        }
        val typeCode = ChallengeTagEventHelper.getTypeCode(challenge)
        // Songs report resource type music; every other type, including topics and templates,
        // reports prop.
        val resourceType = if (challenge.type == "song") "music" else "prop"
        val sourceName = ChallengeTagEventHelper.getSourceName(style, topStyle)
        // Entrance priority is style 2 for immersive_viewer, then style 1 for img_viewer, then
        // topStyle 4 for detail_page, and otherwise null. For example, style 2 with topStyle 4
        // still reports immersive_viewer.
        if (style == 2) {
            entrance = "immersive_viewer"
        } else if (style == 1) {
            entrance = "img_viewer"
        } else if (topStyle == 4) {
            entrance = "detail_page"
        }
        val imprId = challenge.imprId
        val articleClass = challenge.articleClass.toLowerCase()
        val i18nArticleClass = challenge.i18nArticleClass
        sendEvent(
            ChallengeDetailEvent(
                categoryName, ownHomepage, groupId, mediaId, mediaName, topicId, challengeId, templateId,
                bgTemplateId, songId, effectId, templateType, memeId, getPublishStyleIndex(), typeCode,
                ChallengeTagEventHelper.getSubTypeCode(challenge), ChallengeEventUtils.getExtraFlag(challenge),
                resourceType, sourceName, entrance, imprId, articleClass, i18nArticleClass,
                ChallengeEventUtils.getEventType(challenge.type)
            )
        )
    }

    /**
     * Nothing is sent when the helper is null; bind always passes a freshly built helper, so every
     * topic bind sends this event.
     */
    private fun sendActivityTopicShowEvent(eventHelper: EventParamHelper?, challenge: BuzzChallenge) {
        var activityName = ""
        if (eventHelper != null) {
            // Each flag is 1 only for the exact extra value "1"; missing extras give 0.
            val linkType = if (challenge.extra?.get("link_type") == "1") 1 else 0
            val isReward = if (challenge.extra?.get("is_reward") == "1") 1 else 0
            // The topic id is the link's topic_id query parameter; a null link, a missing
            // parameter or a parse exception all yield an empty string.
            val topicId = try {
                challenge.link?.let { StringUtils2.parseUri(it) }?.getQueryParameter("topic_id") ?: ""
            } catch (e: Exception) {
                ""
            }
            // AIDrawing activities get a prefix, so name "Cat" becomes "AIDrawing_Cat" and a null
            // name becomes "AIDrawing_null"; for other activities, a null name leaves the empty
            // string.
            if (challenge.extra?.get("activity_type") == "AIDrawing") {
                activityName = "AIDrawing_" + challenge.name
            } else {
                val name = challenge.name
                if (name != null) {
                    activityName = name
                }
            }
            // With async events enabled, the dispatch runs in a new IO-dispatcher scope that
            // nothing here cancels; otherwise it runs on the calling thread.
            if (TempSettings.getEventConfig().isAsyncEnabled()) {
                CoroutineScope(ThreadPools.ioDispatcher()).launch {
                    AsyncEventDispatcher.dispatch(
                        ForumEntranceShowEvent(linkType, isReward, activityName, topicId, eventHelper)
                    )
                }
            } else {
                AsyncEventDispatcher.dispatch(
                    ForumEntranceShowEvent(linkType, isReward, activityName, topicId, eventHelper)
                )
            }
        }
    }

    /**
     * Tap handler. Reporting and the bubble-guide click notice always happen. Navigation needs
     * both a FragmentActivity, taken from the view's context or else the top of the activity
     * stack, and a non-null helper; without them the tap stops after reporting.
     */
    private fun gotoUgcChallenge(
        challenge: BuzzChallenge,
        eventHelper: EventParamHelper? = null,
        onJump: (() -> Unit)? = null
    ) {
        sendChallengeDetailEvent(challenge, eventHelper)
        ChallengeBubbleGuide.onChallengeClicked(challenge)
        val activity = context as? FragmentActivity
            ?: ActivityStack.getTopActivity() as? FragmentActivity
        if (activity != null && eventHelper != null) {
            // Router params are derived from the caller's helper under the router service class
            // name.
            val routerParams = EventParamHelper(eventHelper, UgcRouterService::class.java.name)
            // For this one category, the helper also receives the current number of stored
            // happening impressions.
            if (eventHelper.getString("category_name") == "652") {
                eventHelper.putInt("impr_cnt", HappeningImpressionStore.getImpressions().size)
            }
            // Preloading starts before whichever of the three routes below is taken.
            preloadChallengeResources(challenge)
            val type = challenge.type
            // The source names the entry point for the aggregation flow; template, bg_template and
            // song get their own names only when their aggregation setting is on. For example,
            // template with MV aggregation off falls back to aggregation_button.
            val source = when {
                type == "template" && UgcSettings.isMvAggregationEnabled() -> "mv_aggregation_button"
                type == "bg_template" && UgcSettings.isTemplateAggregationEnabled() -> "template_aggregation_button"
                type == "generate_video" -> "generate_video_aggregation_button"
                type == "song" && UgcSettings.isMusicAggregationEnabled() -> "music_aggregation_button"
                type == "sticker" -> "sticker_aggregation_button"
                type == "cc_template_edit" -> "cc_template_edit_aggregation_button"
                type == "cc_unsupport" -> "cc_unsupport_aggregation_button"
                type == "filter" -> "filter_aggregation_button"
                type == "style" -> "style_aggregation_button"
                else -> "aggregation_button"
            }
            // There are three routes. Template, bg_template, meme, generate_video, filter, style,
            // sticker, and song with music aggregation on go to the aggregation overload on the
            // main dispatcher. The two cc types open their action URL. The rest, meaning effect,
            // activity_topic and song with music aggregation off, use the detail launcher.
            if (type == "template" && UgcSettings.isMvAggregationEnabled() ||
                type == "bg_template" && UgcSettings.isTemplateAggregationEnabled() ||
                type == "template" ||
                type == "bg_template" ||
                type == "meme" ||
                type == "generate_video" ||
                type == "song" && UgcSettings.isMusicAggregationEnabled() ||
                type == "filter" ||
                type == "style" ||
                type == "sticker"
            ) {
                GlobalScope.launch(ThreadPools.mainDispatcher()) {
                    gotoUgcChallenge(activity, source, routerParams, challenge)
                }
            } else if (type != "cc_template_edit" && type != "cc_unsupport") {
                // The launcher runs only when toDetailParams yields params and a launcher service
                // is found; otherwise the tap ends after the detail event.
                val params = ChallengeTagEventHelper.toDetailParams(challenge)
                if (params != null) {
                    ClassRegistry.findService(UgcChallengeDetailLauncher::class.java, 414, 2)
                        ?.launch(context, eventHelper, params)
                }
            } else {
                // The action URL is extended with challenge params from UgcUriUtils plus group_id
                // and impr_id, then opened through the router.
                val builder = Uri.parse(challenge.actionUrl).buildUpon()
                val url = UgcUriUtils.appendChallengeParams(builder, challenge.type, challenge.id)
                    .appendQueryParameter("group_id", challenge.groupId.toString())
                    .appendQueryParameter("impr_id", challenge.imprId)
                    .toString()
                openUrlSimple(url)
            }
        }
    }
}
