/*
 * Builds the title bar and the bottom input bars of a topic detail page from the topic LiveData,
 * and switches between the general ugc_bar and the discussion-tab bar as the user pages through
 * tabs. onViewCreated observes the topic, and every emission reruns title-bar setup, bottom-bar
 * setup and read-count registration. Work meant to run once (title-bar intent handling, admin and
 * link consumers, ending the perf part) is gated by firstBindFlag. Page-scroll and tab
 * scroll-state LiveData feed onTabScrolled and switchBarByTab, which fade and toggle the two bars.
 * Read-count observers show hints, emoji animations and guides when thresholds are reached, and
 * the lifecycle callbacks re-add or remove the article link consumer and cancel pageJob.
 */
package com.bytedance.i18n.business.topic.refactor.rebranding

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.bridge.service.base.action.channel.ActionChannel
import com.bytedance.i18n.business.bridge.service.base.action.channel.ActionEvent
import com.bytedance.i18n.business.topic.framework.TopicDataProvider
import com.bytedance.i18n.business.topic.framework.action.TopicFeedListPositionEvent
import com.bytedance.i18n.business.topic.framework.config.AbsWidgetFragment
import com.bytedance.i18n.business.topic.framework.model.TopicPerformanceItem
import com.bytedance.i18n.business.topic.framework.tracking.TopicTrackingParams
import com.bytedance.i18n.business.topic.framework.view.action.ExitFullScreenEvent
import com.bytedance.i18n.business.topic.framework.view.provider.TopicViewModelProvider
import com.bytedance.i18n.business.topic.refactor.rebranding.config.TopicArguments
import com.bytedance.i18n.business.topic.refactor.rebranding.utils.TopicEmojiController
import com.bytedance.i18n.business.topic.refactor.rebranding.utils.TopicPublishHelper
import com.bytedance.i18n.business.topic.refactor.rebranding.utils.TopicUtils
import com.bytedance.i18n.business.topic.refactor.rebranding.utils.TopicWidgetHelper
import com.bytedance.i18n.business.topic.refactor.trends.TrendsArticleContext
import com.bytedance.i18n.business.topic.refactor.trends.admin.IntentTopicAdminPanel
import com.bytedance.i18n.business.topic.refactor.trends.admin.TopicAdminPanelDialog
import com.bytedance.i18n.business.topic.refactor.trends.feed.readcount.ReadCountObserver
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.business.topic.refactor.trends.viewmodel.TrendsFeedViewModel
import com.bytedance.i18n.common_component.performance.PerformanceTracker
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.utils.string.parse
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.TabInfo
import com.ss.android.buzz.isNoReactionTopic
import com.ss.android.buzz.isTrendTopic
import com.ss.android.buzz.polaris.service.PolarisFeedService
import com.ss.android.buzz.section.action.MediaAction
import com.ss.android.buzz.service.topic.BuzzTopicNavigator
import com.ss.android.buzz.settings.EmojiBarSetting as TopicFollowSetting
import com.ss.android.buzz.settings.TrendsTopicSettings as TopicStyleSetting
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.appbar.AppBarStateChangeListener
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.networkenhance.valueobj.Resource
import kotlinx.android.synthetic.main.trendstopic_widget_fragment.*
import kotlinx.coroutines.Job
import world.social.group.video.share.R
import java.util.concurrent.atomic.AtomicBoolean

/**
 * topicArgs drives the layout. With layoutStyle 1 the title bar stays hidden, the bottom bars
 * start hidden until the feed list reports full expansion, and the global action listeners are
 * registered.
 */
class TopicWidgetFragment(private val topicArgs: TopicArguments) : AbsWidgetFragment() {

    /**
     * One helper serves the whole fragment, and bindTopic is called on it for every topic
     * emission.
     */
    private val topicWidgetHelper = TopicWidgetHelper()
    /**
     * Deferred until first use so the controller is built around root_view only once the view
     * exists; every use happens after view creation.
     */
    private val emojiHelperLazy = lazy { TopicEmojiController(root_view) }
    /**
     * True only when innerForumType is 3; passed to the style setting below and to the read-count
     * registrations.
     */
    private val isSpecialType = topicArgs.innerForumType == 3
    /**
     * Style value read once at construction. Every emoji-controller path in this class runs only
     * when it equals 3.
     */
    private val forumType =
        ClassRegistry.require(TopicStyleSetting::class.java, 513, 2).getUgcBarStyle(isSpecialType)
    /**
     * Starts true and is flipped to false after the first handled topic emission or by onBindView,
     * whichever comes first. While true, one-time work still runs.
     */
    private val firstBindFlag = AtomicBoolean(true)
    /**
     * Holds the admin pin coroutine launched from bindTitleBar or the pin consumer; onPause
     * cancels it.
     */
    private var pageJob: Job? = null
    /**
     * Falls back to Int.MAX_VALUE when the intent carries no word_limit extra.
     */
    private var wordLimit: Int? = null
    /**
     * Last value passed to setUgcBarState. The input and post-hint read listeners act only while
     * it is true.
     */
    private var ugcBarVisible = true
    /**
     * Stays true until the first visible call to setUgcBarState restores a bar through
     * switchBarByTab; later visible calls leave the bars as they are.
     */
    private var pendingUgcBarShow = true
    /**
     * Set once the opinion-topic link consumer has been registered; onResume re-registers the
     * consumer only when this is true.
     */
    private var topicLinkActionRegistered = false
    /**
     * Assigned in registerAdminPanelConsumer on the first bind, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var topicAdminPanelShowActionConsumer: HeloActionConsumer<ActionEvent>
    private lateinit var topicAdminPinActionConsumer: HeloActionConsumer<ActionEvent>

    override fun getLayoutId(): Int {
        return R.layout.trendstopic_widget_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Opens a perf part keyed by this fragment's hashCode; the matching endPart runs on the
        // first topic emission with the same key.
        PerformanceTracker.startPart(
            TopicPerformanceItem(TopicTrackingParams.buildForPerf(activity)),
            "topic_detail_widget_bind", hashCode()
        )
        // Without an attached activity nothing is observed and no guide is shown.
        activity?.let { activity ->
            if (topicArgs.layoutStyle == 1) {
                registerActionListeners()
            }
            // Defaults to Int.MAX_VALUE when the launching intent has no word limit.
            wordLimit = activity.intent.getIntExtra("word_limit", Int.MAX_VALUE)
            // The topic view model is scoped to the activity, so this fragment sees the same topic
            // LiveData as the rest of the page. The observer is tied to viewLifecycleOwner.
            ClassRegistry.require(TopicDataProvider::class.java, 521, 2).getTopicViewModel(activity)
                .getTopicLiveData<BuzzTopic>().observe(
                    viewLifecycleOwner,
                    Observer<Resource<out BuzzTopic>> { res ->
                        res.data?.let {
                            // The title bar and bottom bar run before bindTopic on every emission,
                            // so views reflect the latest topic even after the first bind.
                            setupTitleBar(it)
                            setupBottomBar(it)
                            topicWidgetHelper.bindTopic(it)
                            // Intent-driven title-bar actions such as toasts, dialogs, the admin
                            // panel and pin must run at most once, not on every refresh.
                            if (firstBindFlag.get()) {
                                bindTitleBar(activity, it)
                            }
                            registerReadCounts(it)
                            // Returns early unless this is still the first bind, so consumers are
                            // not added again on later emissions.
                            registerTopicActions(it)
                            if (firstBindFlag.get()) {
                                PerformanceTracker.endPart(
                                    TopicPerformanceItem(
                                        TopicTrackingParams.buildForPerf(
                                            this.activity
                                        )
                                    ), "topic_detail_widget_bind", hashCode()
                                )
                            }
                            // Clears the flag after the first emission. Later emissions skip every
                            // block guarded above, and registerTopicActions returns early.
                            firstBindFlag.compareAndSet(true, false)
                        }
                    }
                )
            // Runs once at view creation, independent of whether topic data has arrived yet.
            showGuideIfNeeded()
        }
    }

    private fun bindTitleBar(activity: FragmentActivity, topic: BuzzTopic) {
        // Records a visit only for trend topics whose showFollow is 1.
        if (topic.isTrendTopic() && topic.showFollow == 1) {
            ClassRegistry.require(TopicFollowSetting::class.java, 514, 2).recordTopicVisit(
                TopicTrackingParams.build(
                    this.activity
                )
            )
        }
        // Everything below is skipped in layoutStyle 1 or when the topic carries lynx dialog data.
        if (topicArgs.layoutStyle != 1 && topic.topicLynxDialogData == null) {
            topicWidgetHelper.showCustomIconTip(
                fragment,
                topic,
                title_bar.findViewById<SimpleImageView>(R.id.ic_custom)
            )
            // When opened from the UGC dialog, a topic with showCreateToast gets a short toast;
            // otherwise the create dialog is shown.
            if (TopicUtils.isFromUgcDialog(activity)) {
                if (topic.showCreateToast) {
                    ToastUtils.showResource(R.string.a0x, Toast.LENGTH_SHORT)
                } else {
                    topicWidgetHelper.showCreateDialog(activity, topic)
                }
            }
            if (activity.intent.getBooleanExtra("open_admin_panel", false)) {
                // A null or empty panel list yields null, and then no dialog is shown.
                val panels = topic.managePannelSetting.takeUnless { it.isNullOrEmpty() }
                if (panels != null) {
                    val panel = IntentTopicAdminPanel(topic, "schema_open_admin_panel", panels)
                    TopicAdminPanelDialog.show(panel, fragment.childFragmentManager)
                }
                // Returns even when no panel was shown, so an open_admin_panel intent always
                // suppresses the pin extra below.
                return
            }
            if (activity.intent.getBooleanExtra("pin", false)) {
                // Launched in the view lifecycle scope, so the pin job also ends when the view is
                // destroyed; onPause cancels it earlier.
                pageJob = TopicUtils.launchAdminPin(
                    activity,
                    fragment.viewLifecycleOwner.lifecycleScope,
                    topic,
                    fragment.eventParamHelper
                )
            }
        }
    }

    /**
     * i is the leftmost visible page and offset is the fraction scrolled toward page i+1. The bars
     * cross-fade only while moving between the discussion tab and the tab on its left, and at any
     * other position the bar is chosen from tabs[i].
     */
    private fun onTabScrolled(i: Int, offset: Float, tab: List<TabInfo>?) {
        tab?.let { tabs ->
            // "39213" 是讨论tab的alias
            var index = -1
            // Every tab is scanned, so if several carry the alias, the last one's position is
            // used.
            tabs.forEachIndexed { position, tabInfo ->
                if (tabInfo.getAlias() == "39213") {
                    index = position
                }
            }
            // All bar click targets are disabled during any scroll; switchBarByTab re-enables only
            // those of the bar it shows.
            layout_input.isClickable = false
            ugc_bar_discussion.isClickable = false
            discussion_bar_emoji.isClickable = false
            // 没有讨论tab
            if (index == -1) {
                switchBarByTab(tabs[i].getAlias())
                return
            }

            // 滑动过渡中根据offset调整 ugc_bar 和 ugc_bar_discussion 的透明度
            if (i == index || i + 1 == index) { // 当前位置是讨论tab或其左侧
                // Any emoji animation is cancelled whenever the scroll touches the discussion tab,
                // from either side.
                emojiHelperLazy.value.cancelAnimations()
            }
            // 当前位置是讨论tab的左侧
            if (index == i + 1) {
                // Both bars are made visible so their alphas can cross-fade.
                ugc_bar?.visibility = View.VISIBLE
                ugc_bar_discussion?.visibility = View.VISIBLE
                if (offset == 0f) {
                    // 不处于过渡的两个状态时，直接根据index来判断显示 ugc_bar 或 ugc_bar_discussion
                    switchBarByTab(tabs[i].getAlias())
                } else if (offset > 0 && offset <= 0.5f) {
                    // The first half of the swipe fades ugc_bar out while the discussion bar stays
                    // invisible. Example: discussion tab at index 2, i = 1, offset 0.25 gives
                    // ugc_bar alpha (0.5 - 0.25) * 2 = 0.5.
                    ugc_bar.alpha = (0.5f - offset) * 2
                    ugc_bar_discussion.alpha = 0f
                } else if (offset > 0.5f && offset < 1.0f) {
                    // The second half fades the discussion bar in. Example: offset 0.75 gives
                    // discussion alpha (0.75 - 0.5) * 2 = 0.5 and ugc_bar 0, so the two bars are
                    // never partly visible together.
                    ugc_bar_discussion.alpha = (offset - 0.5f) * 2
                    ugc_bar.alpha = 0f
                } else {
                    // Offsets of 1 or more, or negative ones, fall back to the settled-state
                    // choice.
                    switchBarByTab(tabs[i].getAlias())
                }
            } else if (index == i) { // 当前tab的index是讨论tab
                // Scrolling off the discussion tab toward the next tab mirrors the branch above.
                ugc_bar?.visibility = View.VISIBLE
                ugc_bar_discussion?.visibility = View.VISIBLE
                if (offset == 0f) {
                    // 不处于过渡的两个状态时，直接根据index来判断显示 ugc_bar 或 ugc_bar_discussion
                    switchBarByTab(tabs[i].getAlias())
                } else if (offset > 0 && offset <= 0.5f) {
                    // Example: offset 0.2 gives discussion alpha (0.5 - 0.2) * 2 = 0.6 while
                    // ugc_bar stays at 0.
                    ugc_bar_discussion.alpha = (0.5f - offset) * 2
                    ugc_bar.alpha = 0f
                } else if (offset > 0.5f && offset < 1.0f) {
                    // Example: offset 0.9 gives ugc_bar alpha (0.9 - 0.5) * 2 = 0.8 and discussion
                    // 0.
                    ugc_bar.alpha = (offset - 0.5f) * 2
                    ugc_bar_discussion.alpha = 0f
                } else {
                    switchBarByTab(tabs[i].getAlias())
                }
            } else {
                // 其他位置直接根据当前tab来判断显示 ugc_bar 或 ugc_bar_discussion
                switchBarByTab(tabs[i].getAlias())
            }
        }
    }

    /**
     * Applies only when scrollState is 0. onTabScrolled always relies on the default 0, while the
     * tab scroll-state observer passes its state, so other states are ignored.
     */
    private fun switchBarByTab(alias: String?, scrollState: Int = 0) {
        if (scrollState == 0) {
            // The discussion tab shows only ugc_bar_discussion at full alpha and re-enables its
            // two click targets; any other alias, including null, shows ugc_bar and re-enables
            // layout_input.
            if (alias == "39213") {
                ugc_bar?.visibility = View.GONE
                ugc_bar_discussion?.visibility = View.VISIBLE
                ugc_bar_discussion.alpha = 1.0f
                ugc_bar_discussion.isClickable = true
                discussion_bar_emoji.isClickable = true
            } else {
                ugc_bar_discussion?.visibility = View.GONE
                ugc_bar?.visibility = View.VISIBLE
                ugc_bar.alpha = 1.0f
                layout_input.isClickable = true
            }
        }
    }

    private fun registerActionListeners() {
        // Both observers are tied to viewLifecycleOwner, so they go away with the view.
        GlobalActions.observe(
            viewLifecycleOwner,
            TopicFeedListPositionEvent::class.java,
            object : HeloActionConsumer<TopicFeedListPositionEvent>() {
                override fun onAction(action: TopicFeedListPositionEvent) {
                    // Only a fully expanded feed list shows the bars, using the alias carried by
                    // the event, and then dispatches MediaAction(true) globally.
                    if (isFullyExpanded(action.offset)) {
                        setUgcBarState(true, action.alias)
                        GlobalActions.dispatch(MediaAction(true))
                    }
                }
            }
        )

        GlobalActions.observe(
            viewLifecycleOwner,
            ExitFullScreenEvent::class.java,
            object : HeloActionConsumer<ExitFullScreenEvent>() {
                override fun onAction(action: ExitFullScreenEvent) {
                    // Emoji animations are cancelled on the exit_full_screen type, and only for
                    // forumType 3.
                    if (action.type == "exit_full_screen" && forumType == 3) {
                        emojiHelperLazy.value.cancelAnimations()
                    }
                }
            }
        )
    }

    private fun isFullyExpanded(offset: Float): Boolean {
        // Example: an offset of 0.99 is not fully expanded, while 1.0 and above are.
        return offset >= 1f
    }

    /**
     * Hiding always hides both bars. Showing restores a bar only the first time, while
     * pendingUgcBarShow is still true.
     */
    private fun setUgcBarState(visible: Boolean, alias: String? = null) {
        this.ugcBarVisible = visible
        if (visible.not()) {
            ugc_bar.visibility = View.GONE
            ugc_bar_discussion.visibility = View.GONE
        } else if (pendingUgcBarShow) {
            switchBarByTab(alias)
            pendingUgcBarShow = false
        }
        // For forumType 3 the emoji controller follows the same visibility, and the delayed emoji
        // show is started on both hide and show calls.
        if (forumType == 3) {
            emojiHelperLazy.value.setVisible(visible)
            emojiHelperLazy.value.startDelayedEmojiShow()
        }
    }

    private fun registerTopicActions(topic: BuzzTopic) {
        if (!firstBindFlag.get()) {
            return
        }

        registerTopicLinkAction(topic)
        registerAdminPanelConsumer(topic)
        registerAdminPinConsumer(topic)
    }

    private fun registerTopicLinkAction(topic: BuzzTopic) {
        // A null forumLabel counts as no match. The flag is set even when no activity or
        // dispatcher was available to register on.
        if (topic.forumLabel?.contains("opinion_topic") == true) {
            activity?.let {
                PageHelper.getActionDispatcher(it)?.apply {
                    registerConsumer(
                        TrendsArticleContext::class.java,
                        topicLinkConsumer
                    )
                }
            }
            topicLinkActionRegistered = true
        }
    }

    /**
     * Added to the page action dispatcher in registerTopicLinkAction, removed in onPause and added
     * again in onResume.
     */
    private val topicLinkConsumer = object : HeloActionConsumer<TrendsArticleContext>() {
        override fun onAction(action: TrendsArticleContext) {
            // Resolves the fragment-scoped TrendsFeedViewModel, loads the topic group for the
            // clicked article's id, then shows a toast.
            val viewModel by fragment.viewModels<TrendsFeedViewModel>()
            viewModel.loadTopicGroup(
                TopicTrackingParams.build(activity),
                action.articleModel.id
            )
            ToastUtils.showResource(R.string.b1_, Toast.LENGTH_SHORT)
        }
    }

    private fun registerAdminPanelConsumer(topic: BuzzTopic) {
        // The consumer captures the topic from the first emission, so later topic updates do not
        // change the id or panels it checks.
        topicAdminPanelShowActionConsumer = object : HeloActionConsumer<ActionEvent>() {
            override fun onAction(action: ActionEvent) {
                if (action.type == "topic_admin_panel_show") {
                    // action.data is parsed into an object read with optString, so missing keys
                    // come back as empty strings.
                    val extra = action.data.parse()

                    // A missing or non-numeric topic_id gives null, and the event is ignored, as
                    // are events for other topics.
                    val topicId = extra.optString("topic_id").toLongOrNull()
                    if (topicId != null && topicId == topic.id) {
                        val panels = topic.managePannelSetting.takeUnless { it.isNullOrEmpty() }
                        if (panels != null) {
                            // An empty click_by falls back to action_topic_admin_panel_show as the
                            // source.
                            val clickBy = extra.optString("click_by").takeUnless { it.isNullOrEmpty() }
                            val panel = IntentTopicAdminPanel(
                                topic,
                                clickBy ?: "action_topic_admin_panel_show",
                                panels
                            )

                            TopicAdminPanelDialog.show(panel, fragment.childFragmentManager)
                        }
                    }
                }
            }
        }

        // Observed against the fragment lifecycle rather than the view lifecycle.
        ClassRegistry.require(ActionChannel::class.java, 601, 1)
            .observe(fragment, topicAdminPanelShowActionConsumer)
    }

    private fun registerAdminPinConsumer(topic: BuzzTopic) {
        topicAdminPinActionConsumer = object : HeloActionConsumer<ActionEvent>() {
            override fun onAction(action: ActionEvent) {
                if (action.type == "topic_admin_pin") {
                    // Here the payload is the topic id itself rather than parsed JSON.
                    val topicId = action.data.toLongOrNull()
                    if (topicId != null && topicId == topic.id) {
                        // Unlike the intent-driven pin, this launches in the fragment's
                        // lifecycleScope, not the view's.
                        pageJob = TopicUtils.launchAdminPin(
                            fragment.requireContext(),
                            fragment.lifecycleScope,
                            topic,
                            fragment.eventParamHelper
                        )
                    }
                }
            }
        }

        ClassRegistry.require(ActionChannel::class.java, 601, 1)
            .observe(fragment, topicAdminPinActionConsumer)
    }

    override fun onBindView(view: View) {
        // If this runs before the first topic emission, the guarded one-time work in onViewCreated
        // never runs.
        firstBindFlag.compareAndSet(true, false)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Records a topic visit on every start when innerForumType is 3 or 1.
        if (topicArgs.innerForumType == 3 || topicArgs.innerForumType == 1) {
            ClassRegistry.require(TopicFollowSetting::class.java, 514, 2).recordTopicVisit(
                TopicTrackingParams.build(activity)
            )
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Hides any tips still showing from the helper or the title bar.
        topicWidgetHelper.hideTip()
        title_bar.hideTip()
        if (topicLinkActionRegistered) {
            activity?.let {
                PageHelper.getActionDispatcher(it)?.apply {
                    // Unregistering first keeps the consumer from being added twice when it is
                    // already present.
                    unregisterConsumer(TrendsArticleContext::class.java, topicLinkConsumer)
                    registerConsumer(TrendsArticleContext::class.java, topicLinkConsumer)
                }
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Cancelling here stops a pending pin job; the unregister below runs whether or not the
        // link consumer was registered.
        pageJob?.cancel()
        activity?.let {
            PageHelper.getActionDispatcher(it)?.apply {
                unregisterConsumer(TrendsArticleContext::class.java, topicLinkConsumer)
            }
        }
    }

    private fun registerReadCounts(topic: BuzzTopic) {
        // Hint listeners apply only to TrendsTopic; for any other topic the post-hint, input and
        // follow listeners are removed.
        if (topic is TrendsTopic) {
            topicWidgetHelper.registerHintListeners(
                viewLifecycleOwner,
                topic.id,
                isSpecialType,
                postHintReadListener,
                inputReadListener
            )
            if (forumType == 3) {
                // The emoji listener is registered only for forumType 3 and removed otherwise, so
                // a style change between emissions does not leave it active.
                topicWidgetHelper.registerEmojiListener(
                    viewLifecycleOwner,
                    topic.id,
                    isSpecialType,
                    emojiReadListener
                )
            } else {
                topicWidgetHelper.unregisterReadCountListener(topic.id, emojiReadListener)
            }
            // The follow guide needs showFollow 1, an unfollowed topic, and a setting that still
            // allows the guide for this topic id; otherwise the follow listener is removed.
            if (
                topic.showFollow == 1
                && !topic.isFollowed
                && ClassRegistry.require(TopicFollowSetting::class.java, 514, 2)
                    .canShowFollowGuide(topic.id)
            ) {
                topicWidgetHelper.registerFollowListener(
                    viewLifecycleOwner,
                    topic.id,
                    followReadListener
                )
            } else {
                topicWidgetHelper.unregisterReadCountListener(topic.id, followReadListener)
            }
        } else {
            topicWidgetHelper.unregisterReadCountListener(topic.id, postHintReadListener)
            topicWidgetHelper.unregisterReadCountListener(topic.id, inputReadListener)
            topicWidgetHelper.unregisterReadCountListener(topic.id, followReadListener)
        }
    }

    private val inputReadListener =
        object : ReadCountObserver() {
            override fun onThresholdReached(
                currentCount: Long,
                totalDuration: Int,
                dislanguage: Int
            ) {
                // The input guide is anchored to layout_input and appears only while the bars are
                // marked visible.
                if (ugcBarVisible) {
                    activity?.let {
                        topicWidgetHelper.showInputGuide(
                            viewLifecycleOwner, layout_input,
                            it, fragment.eventParamHelper
                        )
                    }
                }
            }
        }

    private val postHintReadListener =
        object : ReadCountObserver() {
            override fun onThresholdReached(
                currentCount: Long,
                totalDuration: Int,
                dislanguage: Int
            ) {
                // Passes the reached count to the two hint views, again only while the bars are
                // marked visible.
                if (ugcBarVisible) {
                    topicWidgetHelper.showReadCountHint(
                        viewLifecycleOwner, tv_post_hint,
                        tv_post_hint_2, currentCount
                    )
                }
            }
        }

    private val emojiReadListener =
        object : ReadCountObserver() {
            override fun onThresholdReached(
                currentCount: Long,
                totalDuration: Int,
                dislanguage: Int
            ) {
                // Created lazily if needed; this listener is registered only when forumType is 3.
                emojiHelperLazy.value.startEmojiAnim()
            }
        }

    private val followReadListener =
        object : ReadCountObserver() {
            override fun onThresholdReached(
                currentCount: Long,
                totalDuration: Int,
                dislanguage: Int
            ) {
                // Shows the follow guide whenever the threshold fires and an activity is attached.
                activity?.let {
                    topicWidgetHelper.showFollowGuide(viewLifecycleOwner, it)
                }
            }
        }

    private fun setupBottomBar(topic: BuzzTopic) {
        // Runs on every topic emission. The page-scroll and tab-state LiveData come from the
        // activity-scoped provider and drive the bar switching above.
        activity?.let { activity ->
            ClassRegistry.require(TopicViewModelProvider::class.java, 522, 2)
                .getPageScrollLiveData(activity)
                .observe(viewLifecycleOwner, Observer {
                    onTabScrolled(it.position, it.positionOffset, topic.tabInfos)
                })
            ClassRegistry.require(TopicViewModelProvider::class.java, 522, 2)
                .getTabScrollStateLiveData(activity)
                .observe(viewLifecycleOwner, Observer {
                    switchBarByTab(it.tabInfo.getAlias(), it.state)
                })
            // In layoutStyle 1 the bars start hidden until a TopicFeedListPositionEvent reports
            // full expansion.
            if (topicArgs.layoutStyle == 1) {
                setUgcBarState(false)
            }
            tv_post_hint.text = TopicPublishHelper.getUgcInputHint(activity, topic)
            tv_post_hint_2.text = activity.getString(R.string.bkr)
            ic_avatar.loadAvatar(
                ClassRegistry.require(AccountService::class.java, 299, 1).getAvatarUrl(),
                "topic",
                "ugc_bar",
                R.drawable.nl
            )
            // Branch order matters: a no-reaction topic hides the icons even if it is a trend
            // topic, and only trend topics that are TrendsTopic with forumType 3 get the emoji
            // controller.
            if (topic.isNoReactionTopic()) {
                hideTopicIcons()
            } else if (topic.isTrendTopic() && forumType == 3 && topic is TrendsTopic) {
                showTrendsIcon(topic)
            } else if (topic.isTrendTopic()) {
                setupEmojiIcon(topic)
            } else {
                hideTopicIcons()
            }
            // Debounced, and a click with a null view is ignored.
            layout_input.setOnClickListener(object :
                DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(view: View?) {
                    if (view != null) {
                        TopicPublishHelper.openTopicPublisher(
                            activity,
                            fragment.eventParamHelper
                        )
                    }
                }
            })
            setupDiscussionBar(topic)
        }
    }

    private fun hideTopicIcons() {
        layout_icon?.visibility = View.GONE
        layout_reactions?.visibility = View.GONE
        anim_view?.visibility = View.GONE
    }

    /**
     * The rule icon is hidden, and the controller is told whether layoutStyle is 1.
     */
    private fun showTrendsIcon(topic: TrendsTopic) {
        layout_icon?.visibility = View.VISIBLE
        iv_rule?.visibility = View.GONE
        emojiHelperLazy.value.bind(fragment, topic, topicArgs.layoutStyle == 1)
    }

    /**
     * Shows only the rule icon, hiding every emoji and reaction view.
     */
    private fun setupEmojiIcon(topic: BuzzTopic) {
        layout_icon?.visibility = View.VISIBLE
        iv_rule?.visibility = View.VISIBLE
        iv_emoji?.visibility = View.GONE
        lottie_emoji?.visibility = View.GONE
        layout_reactions?.visibility = View.GONE
        anim_view?.visibility = View.GONE

        // innerForumType 1 picks the long-time topic page name, and any other value the hot topic
        // one.
        ClassRegistry.require(BuzzTopicNavigator::class.java, 525, 2).sendCreateTopicBtnShowEvent(
            if (topic.innerForumType == 1) "long_time_topic_detail_page_faq" else "hot_topic_detail_page_faq"
        )
        iv_rule.setOnClickListener(object :
            DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun doClick(view: View?) {
                if (view != null) {
                    // Opens the FAQ for this topic's inner forum type.
                    TopicPublishHelper.openCreateForumFaq(topic.innerForumType)
                }
            }
        })
    }

    private fun showGuideIfNeeded() {
        // Needs a visible layout_input and the ugc_click_by extra equal to z_lucky_cat; a null
        // bubble from the service is simply not shown.
        val activity = fragment.activity ?: return
        val anchorView: View = layout_input
        if (anchorView.isVisible && activity.intent.getStringExtra("ugc_click_by") == "z_lucky_cat") {
            val service = ClassRegistry.require(PolarisFeedService::class.java, 207, 2)
            service.createGuideBubble(activity, anchorView, listOf("TopicDetailFragment"))?.show()
        }
    }

    /**
     * In layoutStyle 1 the bar is hidden and none of its observers are attached.
     */
    private fun setupTitleBar(topic: BuzzTopic) {
        activity?.let { activity ->
            if (topicArgs.layoutStyle == 1) {
                title_bar?.visibility = View.GONE
                return
            }

            title_bar?.visibility = View.VISIBLE
            title_bar.apply {
                bind(fragment, topic)
                // The shadow starts hidden and is then driven by the app bar state below.
                setShadowVisibility(false)
                setOnClickListener(object :
                    DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                    // 只拦截点击，不做处理
                    override fun doClick(view: View?) {
                    }
                })
            }
            ClassRegistry.require(TopicViewModelProvider::class.java, 522, 2)
                .getAppBarState(activity)
                .observe(viewLifecycleOwner, Observer {
                    // The shadow shows only while the app bar is COLLAPSED.
                    title_bar.setShadowVisibility(it.state == AppBarStateChangeListener.State.COLLAPSED)
                })
            ClassRegistry.require(TopicViewModelProvider::class.java, 522, 2)
                .getTitleAlphaLiveData(activity)
                .observe(viewLifecycleOwner, Observer { event ->
                    title_bar.updateTitleAlpha(event.offset)
                })
        }
    }

    private fun setupDiscussionBar(topic: BuzzTopic) {
        // Sets up the discussion-tab bar with the same avatar and hint source as ugc_bar, under
        // the discussion_tab_ugc_bar tag.
        activity?.let { act ->
            discussion_bar_avatar.loadAvatar(
                ClassRegistry.require(AccountService::class.java, 299, 1).getAvatarUrl(),
                "topic",
                "discussion_tab_ugc_bar",
                R.drawable.nl
            )
            discussion_bar_text.text = TopicPublishHelper.getUgcInputHint(act, topic)
            ugc_bar_discussion.setOnClickListener(object :
                DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(view: View?) {
                    if (view != null) {
                        // The bar and its emoji button open the same publisher dialog, differing
                        // only in the integer passed: 1 for the bar and 2 for the emoji button.
                        TopicPublishHelper.showPublisherDialog(act.supportFragmentManager, 1, topic)
                    }
                }
            })
            discussion_bar_emoji.setOnClickListener(object :
                DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(view: View?) {
                    if (view != null) {
                        TopicPublishHelper.showPublisherDialog(act.supportFragmentManager, 2, topic)
                    }
                }
            })
        }
    }

}
