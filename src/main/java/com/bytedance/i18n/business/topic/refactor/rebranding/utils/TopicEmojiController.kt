/*
 * Runs an emoji reaction bar on a topic page. bind stores the fragment and topic, sets up the
 * click handler and event observers, then bindTopic either shows an auto-selected emoji or
 * prepares a Lottie placeholder and schedules a delayed reveal. startDelayedEmojiShow waits a
 * configured delay and then calls refreshEmojiView, which plays the placeholder, a light sweep,
 * the emoji animation or a one-time guide tip. Selection changes come through TopicEmojiViewModel
 * live data, and global action events trigger either an effect or a plus-one tip. bind must run
 * before startDelayedEmojiShow or startEmojiAnim, because fragment and topic are lateinit.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.business.animation.page.PageAnimationEndAction as TopicAnimEnd
import com.bytedance.i18n.business.topic.refactor.trends.emoji.SelectEmojiDialogFragment
import com.bytedance.i18n.business.topic.refactor.trends.emoji.effect.EmojiEffectHelper
import com.bytedance.i18n.business.topic.refactor.trends.emoji.event.EmojiActionEvent
import com.bytedance.i18n.business.topic.refactor.trends.emoji.event.EmojiActionEvent as EmojiPlusOneEvent
import com.bytedance.i18n.business.topic.refactor.trends.emoji.tips.EmojiTipsHelper
import com.bytedance.i18n.business.topic.refactor.trends.model.SelectEmojiDialogParams
import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmoji
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.business.topic.refactor.trends.utils.EmojiAnimHelper as EmojiAnimConfig
import com.bytedance.i18n.business.topic.refactor.trends.view.TopicEmojiAnimView
import com.bytedance.i18n.business.topic.refactor.trends.viewmodel.TopicEmojiViewModel
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.loadImage
import com.ss.android.buzz.settings.EmojiBarSetting
import com.ss.android.buzz.settings.TopicEmojiSettings
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.BasePageFragment
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * rootView is the container for every view lookup, and per-bind state lives in the fields below.
 */
class TopicEmojiController(private val rootView: View) : LayoutContainer {

    /**
     * fragment, activity and topic are assigned only in bind, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: BasePageFragment
    private lateinit var activity: FragmentActivity
    private lateinit var topic: TrendsTopic
    /**
     * When true, bindTopic skips scheduling the delayed reveal.
     */
    private var animationShown: Boolean = false
    /**
     * Guards startDelayedEmojiShow so the reveal is scheduled at most once per controller, because
     * nothing here resets it.
     */
    private var animationStarted: Boolean = false
    /**
     * Lets the body of startEmojiAnim run at most once.
     */
    private var emojiChecked: Boolean = false
    private var emojiEffect: EmojiEffectHelper? = null
    /**
     * Holds a newly chosen emoji until a matching plus-one event clears it, so the plus-one tip
     * appears once per new choice.
     */
    private var selectedEmoji: TopicEmoji? = null
    /**
     * Checked only by startDelayedEmojiShow, and it starts as true.
     */
    private var visible = true
    /**
     * Created lazily by findCachedViewById.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override val containerView: View?
        get() = rootView

    /**
     * The pending delayed-reveal coroutine, cancelled by cancelAnimations.
     */
    private var animationJob: Job? = null

    private val emojiTips = EmojiTipsHelper()

    /**
     * True when innerForumType equals 3, and this flag chooses the config and helper variants used
     * throughout.
     */
    private fun isForumTopic(): Boolean {
        return topic.innerForumType == 3
    }

    /**
     * Cancelling the job during its delay stops refreshEmojiView from running, and the nullable
     * cast ignores a missing anim view.
     */
    fun cancelAnimations() {
        animationJob?.cancel()
        (findCachedViewById(R.id.anim_view) as TopicEmojiAnimView?)?.cancelAnimations()
        emojiTips.dismiss()
    }

    private fun playLightAnimation() {
        // The shine moves from one width left to one width right, so with 36dp it travels from
        // -36dp to +36dp over 1000 ms.
        val shineWidth = dpToPx(36)
        // Resets the start offset before the view becomes visible, so it doesn't appear at its
        // last end position.
        findCachedViewById(R.id.iv_light)!!.translationX = -shineWidth
        findCachedViewById(R.id.iv_light)?.visibility = View.VISIBLE
        fragment.launch {
            val animator = ObjectAnimator.ofFloat(
                findCachedViewById(R.id.iv_light),
                View.TRANSLATION_X,
                -shineWidth,
                shineWidth
            )
            animator.duration = 1000L
            animator.start()
        }
    }

    /**
     * Does nothing when the controller is hidden or a reveal was already started.
     */
    fun startDelayedEmojiShow() {
        if (visible && !animationStarted) {
            animationStarted = true
            animationJob = fragment.launch {
                // The delay comes from the emoji bar config for this topic's forum flag.
                val delayTime = ClassRegistry.getService(TopicEmojiSettings::class.java, 513, 2)
                    .getEmojiBarConfig(isForumTopic()).getBarAnimDelay()
                delay(delayTime)
                refreshEmojiView()
            }
        }
    }

    /**
     * Returns early when there is no emoji info, when it has already run, or when any emoji is
     * auto-selected.
     */
    fun startEmojiAnim() {
        if (topic.emojiShowInfo.isNullOrEmpty()) {
            return
        }
        if (emojiChecked) {
            return
        }
        // This is set before the auto-selected check, so even that early return counts as checked.
        emojiChecked = true

        // An auto-selected emoji takes the place of the animation
        if (topic.emojiShowInfo?.find { it.isAutoSelected } != null) {
            return
        }

        // Unlike cancelAnimations, this cast is non-null, and the animation runs in the view
        // lifecycle's coroutine scope.
        if (EmojiAnimConfig.isEmojiAnimEnabled(isForumTopic())) {
            (findCachedViewById(R.id.anim_view) as TopicEmojiAnimView).startAnimation(
                fragment.viewLifecycleOwner.lifecycle.coroutineScope,
                EmojiAnimConfig.toAnimEmojis(topic.emojiShowInfo.orEmpty())
            )
        }
    }

    /**
     * 刷新表情相关view
     * 1. 表情自然过渡
     * 2. emoji tips气泡
     * 3. 表情动画播放
     */
    private fun refreshEmojiView () {
        // The Lottie view is visible only when bindTopic found no auto-selected emoji.
        if (findCachedViewById(R.id.lottie_emoji)!!.visibility == View.VISIBLE) {
            (findCachedViewById(R.id.lottie_emoji) as LottieAnimationView).addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // layout_reactions is shown only by bindTopic and hidden on icon click, so the
                    // sweep plays only before the picker is opened.
                    if (findCachedViewById(R.id.layout_reactions)!!.visibility == View.VISIBLE) {
                        playLightAnimation()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            (findCachedViewById(R.id.lottie_emoji) as LottieAnimationView).playAnimation()
        }
        // With emoji info the emoji animation plays; without it the guide tip is considered
        // instead.
        if (!topic.emojiShowInfo.isNullOrEmpty()) {
            if (EmojiAnimConfig.isEmojiAnimEnabled(isForumTopic())) {
                (findCachedViewById(R.id.anim_view) as TopicEmojiAnimView).startAnimation(
                    fragment.viewLifecycleOwner.lifecycle.coroutineScope,
                    EmojiAnimConfig.toAnimEmojis(topic.emojiShowInfo.orEmpty())
                )
            }
        } else {
            // The guide tip is shown for 3000 anchored on iv_emoji, and only if it was never shown
            // before.
            if (!ClassRegistry.getService(EmojiBarSetting::class.java, 514, 2).isEmojiGuideShown()) {
                val emojiTipsContent = ClassRegistry.getService(TopicEmojiSettings::class.java, 513, 2)
                    .getEmojiBarConfig(isForumTopic()).getGuideText()
                // Null or empty guide text skips the tip, but the flag below is still set.
                if (!emojiTipsContent.isNullOrEmpty()) {
                    emojiTips.setContent(emojiTipsContent)
                    emojiTips.show(fragment.requireActivity(), findCachedViewById(R.id.iv_emoji)!!, 3000L)
                }
            }
        }
        // Set on every refresh, including the path with emoji info, so the guide tip can appear at
        // most once.
        ClassRegistry.getService(EmojiBarSetting::class.java, 514, 2).setEmojiGuideShown(true)
    }

    /**
     * Affects only later startDelayedEmojiShow calls and leaves a running job alone.
     */
    fun setVisible(value: Boolean) {
        visible = value
    }

    /**
     * Replaces the Lottie placeholder with a static icon, using the default drawable when iconUrl
     * is null or empty.
     */
    private fun bindEmoji(emoji: TopicEmoji) {
        if (!emoji.iconUrl.isNullOrEmpty()) {
            (findCachedViewById(R.id.iv_emoji) as FrescoImageView).loadImage(emoji.iconUrl)
        } else {
            (findCachedViewById(R.id.iv_emoji) as FrescoImageView).setActualImageResource(R.drawable.ic_topic_emoji_default)
        }
        findCachedViewById(R.id.iv_emoji)?.visibility = View.VISIBLE
        findCachedViewById(R.id.lottie_emoji)?.visibility = View.GONE
    }

    private fun bindTopic(topic: TrendsTopic) {
        val emojiShowInfo = topic.emojiShowInfo
        // The ViewModel is scoped to the activity, so anything using that activity's
        // TopicEmojiViewModel shares this live data.
        val viewModel by activity.viewModels<TopicEmojiViewModel>()
        // The observer is tied to the view lifecycle, and each bind call adds another observer.
        viewModel.emojiLiveData.observe(fragment.viewLifecycleOwner, object : Observer<TopicEmoji?> {
            // Each observer keeps its own previous value.
            private var previousEmoji: TopicEmoji? = null

            override fun onChanged(emoji: TopicEmoji?) {
                onEmojiChanged(emoji)
            }

            private fun onEmojiChanged(emoji: TopicEmoji?) {
                emoji?.let {
                    bindEmoji(it)
                    emojiTips.dismiss()
                }
                // Emissions A, A, B give selectedEmoji A, then null, then B, and a null emission
                // after A sets it to null.
                selectedEmoji = if (previousEmoji?.emojiId != emoji?.emojiId) emoji else null
                previousEmoji = emoji
            }
        })
        // This local shadows the field; the field is written only by the observer above.
        val selectedEmoji = emojiShowInfo?.find { it.isAutoSelected }
        if (selectedEmoji != null) {
            viewModel.selectEmoji(selectedEmoji)
        } else {
            // The placeholder is loaded from assets but not played until refreshEmojiView runs.
            findCachedViewById(R.id.iv_emoji)?.visibility = View.GONE
            val lottieEmoji = findCachedViewById(R.id.lottie_emoji) as LottieAnimationView
            lottieEmoji.setAnimation("emoji/data.json")
            lottieEmoji.setImageAssetsFolder("emoji/images")
            lottieEmoji.visibility = View.VISIBLE
        }
        // The reactions hint is shown only when it was never dismissed and the topic has no emoji
        // info.
        if (!ClassRegistry.getService(EmojiBarSetting::class.java, 514, 2).isReactionsShown()) {
            if (emojiShowInfo.isNullOrEmpty()) {
                findCachedViewById(R.id.layout_reactions)?.visibility = View.VISIBLE
            }
        }
        // An auto-selected emoji or an already shown page animation means no delayed reveal.
        if (selectedEmoji != null || animationShown) {
            return
        }
        // A null showAnimation is treated like false.
        if (topic.showAnimation != true) {
            // 直接展示
            startDelayedEmojiShow()
        } else {
            // 监听动画结束后回调
            GlobalActions.observe(
                fragment.viewLifecycleOwner,
                TopicAnimEnd::class.java,
                object : ActionConsumer<TopicAnimEnd>() {
                    // The guard in startDelayedEmojiShow means repeated end events schedule only
                    // one reveal.
                    override fun onAction(action: TopicAnimEnd) {
                        startDelayedEmojiShow()
                    }
                }
            )
        }
    }

    fun bind(fragment: BasePageFragment, topic: TrendsTopic, animationShown: Boolean) {
        this.fragment = fragment
        // A detached fragment ends bind here with only fragment assigned, so topic stays
        // uninitialized.
        activity = fragment.activity ?: return
        this.topic = topic
        this.animationShown = animationShown

        // A debounced click records that reactions were shown, hides the hint, stops pending
        // animations and opens the picker for this topic.
        findCachedViewById(R.id.layout_icon)!!.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onSingleClick(view: View?) {
                if (view != null) {
                    ClassRegistry.getService(EmojiBarSetting::class.java, 514, 2).setReactionsShown(true)
                    findCachedViewById(R.id.layout_reactions)?.visibility = View.GONE
                    cancelAnimations()
                    SelectEmojiDialogFragment.newInstance(
                        SelectEmojiDialogParams(
                            topicId = topic.id,
                            topicName = topic.name,
                            isForum = isForumTopic()
                        )
                    ).show(activity.supportFragmentManager, "")
                }
            }
        })
        // The helper and its observer are created only once, so later binds reuse them along with
        // the topic and fragment captured at the first bind.
        if (emojiEffect == null) {
            emojiEffect = EmojiEffectHelper(
                activity = activity,
                pageName = "topic_emoji",
                sectionId = topic.id.toString(),
                sectionName = topic.name,
                isForum = isForumTopic()
            ).also { helper ->
                GlobalActions.observe(
                    fragment.viewLifecycleOwner,
                    EmojiActionEvent::class.java,
                    object : ActionConsumer<EmojiActionEvent>() {
                        override fun onAction(action: EmojiActionEvent) {
                            // Effects play only for the same topic id and only while the fragment
                            // is resumed.
                            if (topic.id == action.topicId && fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                helper.play(action.emoji)
                            }
                        }
                    }
                )
            }
        }
        // The plus-one text is resolved once per bind and captured by the consumer below.
        val appendCopywriting = fragment.requireContext().resources.getString(R.string.plus_one)
        // EmojiPlusOneEvent is an alias of EmojiActionEvent, so every such event reaches both this
        // consumer and the effect consumer.
        GlobalActions.observe(
            fragment.viewLifecycleOwner,
            EmojiPlusOneEvent::class.java,
            object : ActionConsumer<EmojiPlusOneEvent>() {
                override fun onAction(action: EmojiPlusOneEvent) {
                    // A match clears selectedEmoji first, so each new choice shows the 3000 tip on
                    // layout_icon only once.
                    if (selectedEmoji?.emojiId == action.emoji.emojiId) {
                        selectedEmoji = null
                        emojiTips.setContent(
                            appendCopywriting,
                            action.emoji.iconUrl,
                            ContextCompat.getDrawable(findCachedViewById(R.id.layout_icon)!!.context, R.drawable.ic_plus_one_tips)
                        )
                        emojiTips.show(fragment.requireActivity(), findCachedViewById(R.id.layout_icon)!!, 3000L)
                    }
                }
            }
        )
        // bindTopic runs last, after the click handler and event observers are in place.
        bindTopic(topic)
    }

    // Looks views up in the container view once and keeps them by id
    fun findCachedViewById(id: Int): View? {
        // The map is created on the first lookup.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        // A cached null counts as a miss, so ids that are not found are searched again on each
        // call.
        if (view == null) {
            // Without a container this returns null and caches nothing.
            val container = containerView ?: return null
            view = container.findViewById(id)
            cache[id] = view
        }
        return view
    }

}
