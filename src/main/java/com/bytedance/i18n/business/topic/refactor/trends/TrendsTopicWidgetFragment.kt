/*
 * Shows the posting bar of a trends topic page and wires it to the current topic. A setting picks
 * one of four bar layouts, and only that layout's ViewStub is inflated in onViewCreated. The topic
 * LiveData of the detail service's view model then drives all binding: the title bar or
 * header-scroll actions, the bar texts, the lucky-cat guide, the admin popup and the opinion
 * consumer. Read-count observers registered per topic id fire the participate tip, the UGC hint,
 * the emoji animation and the follow guide. Those tips depend on the shared flags ugcBarVisible,
 * scrolledDown and isTipShown, and views come from a per-view cache that onDestroyView clears.
 */
package com.bytedance.i18n.business.topic.refactor.trends

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.animation.page.PageAnimationEndAction
import com.bytedance.i18n.business.topic.framework.TopicDetailService
import com.bytedance.i18n.business.topic.framework.action.TopicHeaderScrollAction
import com.bytedance.i18n.business.topic.framework.config.AbsWidgetFragment
import com.bytedance.i18n.business.topic.framework.model.TopicPerformanceKey
import com.bytedance.i18n.business.topic.framework.utils.TopicPageUtils
import com.bytedance.i18n.business.topic.framework.view.action.TopicActionConsumer
import com.bytedance.i18n.business.topic.framework.view.action.TopicPageEventAction
import com.bytedance.i18n.business.topic.framework.view.panel.TopicPanelService
import com.bytedance.i18n.business.topic.general.service.TopicShareService
import com.bytedance.i18n.business.topic.general.service.model.FeedScrollerStateItem
import com.bytedance.i18n.business.topic.general.service.model.FeedScrollerStatus
import com.bytedance.i18n.business.topic.refactor.trends.admin.TopicAdminGuide
import com.bytedance.i18n.business.topic.refactor.trends.admin.config.TopicAdminFeatureGate
import com.bytedance.i18n.business.topic.refactor.trends.admin.repository.TrendsAdminRepository
import com.bytedance.i18n.business.topic.refactor.trends.emoji.action.EmojiSelectedAction
import com.bytedance.i18n.business.topic.refactor.trends.emoji.action.EmojiSendAction
import com.bytedance.i18n.business.topic.refactor.trends.emoji.effect.EmojiEffectHelper
import com.bytedance.i18n.business.topic.refactor.trends.emoji.tips.EmojiTipsHelper
import com.bytedance.i18n.business.topic.refactor.trends.feed.readcount.TopicReadCountRegistry
import com.bytedance.i18n.business.topic.refactor.trends.feed.tip.TrendsTipHelper
import com.bytedance.i18n.business.topic.refactor.trends.model.TopicEmoji
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopic
import com.bytedance.i18n.business.topic.refactor.trends.model.TrendsTopicArguments
import com.bytedance.i18n.business.topic.refactor.trends.section.TrendsSection
import com.bytedance.i18n.business.topic.refactor.trends.section.follow.TopicRemindFollowGuide
import com.bytedance.i18n.business.topic.refactor.trends.titlebar.TrendTopicTitleBar
import com.bytedance.i18n.business.topic.refactor.trends.titlebar.TrendTopicTitleBarListener
import com.bytedance.i18n.business.topic.refactor.trends.utils.EmojiAnimHelper
import com.bytedance.i18n.business.topic.refactor.trends.utils.TrendsStateHolder
import com.bytedance.i18n.business.topic.refactor.trends.view.TopicEmojiAnimView
import com.bytedance.i18n.business.topic.refactor.trends.view.TrendsTopicParticipateGuide
import com.bytedance.i18n.business.topic.refactor.trends.viewmodel.TopicEmojiViewModel
import com.bytedance.i18n.business.topic.refactor.trends.viewmodel.TopicOpinionViewModel
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.common_component.performance.PerformanceTracker
import com.bytedance.i18n.resource.guide.CommonBubble
import com.bytedance.i18n.router.service.RouterFacade
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.thread.dispatcher
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.view_preloader.viewpreloader.ViewPreloader
import com.bytedance.i18n.sdk.fresco.view.FrescoImageView
import com.bytedance.i18n.sdk.fresco.view.SimpleImageView
import com.bytedance.i18n.sdk.fresco.view.setImageUrl
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.polaris.service.PolarisFeedService
import com.ss.android.buzz.search.SearchFeatureSettings
import com.ss.android.buzz.section.action.MediaAction
import com.ss.android.buzz.service.topic.BuzzTopicNavigator
import com.ss.android.buzz.settings.EmojiBarSetting
import com.ss.android.buzz.settings.TrendsTopicSettings
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.withEventParams
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.roundcorner.RoundCornerFrameLayout
import com.ss.android.uilib.setDebounceClickListener
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.viewstub.ViewFinder
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import com.bytedance.i18n.business.topic.framework.tracking.TopicClickTracker
import com.bytedance.i18n.business.topic.refactor.trends.section.follow.FollowTopicEvent
import com.bytedance.i18n.business.topic.refactor.trends.section.follow.FollowTopicResultEvent
import com.bytedance.i18n.business.topic.refactor.trends.section.follow.TopicFollowAction
import com.bytedance.i18n.business.topic.refactor.trends.section.follow.TrendsTopicAfterFollowGuide
import com.bytedance.i18n.business.topic.refactor.trends.ugc.TopicUgcLauncher
import com.ss.android.application.ugc.UploadDoneEvent
import com.bytedance.i18n.sdk.core.section.dataflow.dispatchSectionAction
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.settings.TopicGuideSettings
import com.ss.android.buzz.settings.TopicUgcSettings
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.page.helper.PageHelper

/**
 * The topic arguments come in through the constructor and are read for the whole lifetime of the
 * widget. Most branching in this class depends on their sourceType and topicType.
 */
class TrendsTopicWidgetFragment(trendsTopicArgs: TrendsTopicArguments) : AbsWidgetFragment() {

    /**
     * sourceType branches across the class. Value 2 hides the bar and skips the title bar and the
     * admin popup. Value 1 lets search fall back to the topic name. Values 0 and 2 skip the
     * immersion title bar in onResume.
     */
    private val arguments: TrendsTopicArguments = trendsTopicArgs

    /**
     * Backs every album, editor and GIF entrance and every input-tip text, for all four layouts.
     */
    private val trendsStateHolder = TrendsStateHolder()
    /**
     * Used only by asyncAckGuideDialog to acknowledge that the admin guide was shown.
     */
    private val adminRepository: TrendsAdminRepository = TrendsAdminRepository()
    /**
     * Shows the UGC hint bubble and performs the follow request of the follow guide.
     */
    private val trendsSection = TrendsSection()

    /**
     * Only topic type 3 counts as special. The flag is passed to every settings lookup that has a
     * per-topic-kind variant: bar style, emoji bar config, UGC hint config, emoji animation and
     * topic tip checks.
     */
    private val isSpecialTopic = arguments.topicType == 3
    /**
     * The first lookup result is kept for the rest of the lifetime, and a null result is kept too.
     * Every title bar access goes through getTitleBarView and this value.
     */
    private val titleBarLazy: Lazy<View?> = lazy { findViewById(R.id.topic_search_view) }

    // 0: original, 1: standing, 2: unstanding, 3: standing v2
    private val layoutType =
        ClassRegistry.getBinding(TrendsTopicSettings::class.java, 513, 2).getUgcBarStyle(isSpecialTopic)
    /**
     * True while the posting bar is on screen. Only the scroll listener and setUgcBarVisible
     * change it. The read-count listeners show their tips only while it is true, and
     * tryEmojiBarAnim starts only while it is true.
     */
    private var ugcBarVisible = true

    /** The layout type, under the name the bar's tip helpers read it by. */
    internal val trendsState: Int
        get() = layoutType

    /**
     * One tip helper is shared by the plus-one tip, the emoji guide text and the emoji observer.
     * The observer hides it whenever an emoji is chosen.
     */
    private val emojiTips = EmojiTipsHelper()

    /**
     * Attached to the layout 0 or layout 1 bar in onViewCreated. On the bar's first layout it sets
     * the pager's bottom margin to the bar height, so the feed ends above the bar. For example, a
     * bar 150 px tall gives a bottom margin of 150 px.
     */
    private val layoutChangeListener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // The listener removes itself before doing anything else, so the margin is set once.
            // Later height changes of the bar do not move the pager.
            view?.removeOnLayoutChangeListener(this)

            // The pager is looked up through the detail service in the host activity. When the
            // widget has no activity, the margin is left as it is.
            val contentContainer = activity?.let {
                ClassRegistry.getBinding(TopicDetailService::class.java, 521, 2).findPageView(it, R.id.topic_viewpager2)
            }
            // Only a pager inside a CoordinatorLayout is adjusted. Any other layout params type
            // makes the safe cast fail, and the step is skipped.
            val layoutParams = contentContainer?.layoutParams as? CoordinatorLayout.LayoutParams
            if (contentContainer != null && layoutParams != null) {
                // 底部 margin 修正
                layoutParams.bottomMargin = view?.height ?: 0
                // The params are assigned back so the view lays out again with the new margin.
                contentContainer.layoutParams = layoutParams
            }
        }
    }

    /**
     * Registered only for layout 2, and only when the settings allow hiding on scroll. It fades
     * and slides the unstanding bar by translationDistance over 360 ms. While the bar is hidden,
     * its album icon is not clickable.
     */
    private val scrollerListener = object : TopicActionConsumer<FeedScrollerStateItem>() {
        override fun onAction(action: FeedScrollerStateItem) {
            when (action.status) {
                FeedScrollerStatus.SCROLLER_DOWN -> {
                    // Once either read-count threshold has been reached, scrolling no longer hides
                    // the bar.
                    if (scrolledDown) return
                    if (isTipShown) return

                    (findChildView(R.id.ugc_bar_unstanding) as ConstraintLayout).animate().alpha(0f)
                        .translationY(translationDistance).setDuration(360).start()
                    (findChildView(R.id.icon_unstanding) as CardView).isClickable = false
                    // Remembers that the bar is hidden, so the up branch knows it has to restore
                    // it.
                    ugcBarVisible = false
                }
                // Scrolling up and no scrolling both restore the bar, but only when it was hidden.
                FeedScrollerStatus.SCROLLER_UP, FeedScrollerStatus.NO_SCROLLER -> {
                    if (ugcBarVisible) return

                    (findChildView(R.id.ugc_bar_unstanding) as ConstraintLayout).animate().alpha(1f)
                        .translationY(0f).setDuration(360).start()
                    (findChildView(R.id.icon_unstanding) as CardView).isClickable = true

                    // The bar can only be hidden while both flags are false. A threshold reached
                    // while the bar is hidden sets its flag but shows nothing, so the tip is shown
                    // here instead. The UGC hint wins over the participate tip when both flags are
                    // set.
                    if (isTipShown) {
                        tryShowUgcHintTips()
                    } else if (scrolledDown) {
                        tryShowParticipateTip()
                    }

                    // The bar is marked visible after the tip launches are queued. Those launches
                    // run later on the dispatcher.
                    ugcBarVisible = true
                }
                else -> {
                }
            }
        }
    }

    /**
     * Registered by registerOpinionAction for opinion topics only. It submits the chosen option
     * for the current topic and then shows a short toast.
     */
    private val emojiActionListener = object : HeloActionConsumer<OpinionSelectAction>() {
        override fun onAction(action: OpinionSelectAction) {
            // The view model is resolved through the fragment's viewModels delegate when the
            // action arrives. The fragment's store returns the same instance on each call.
            val viewModel = fragment.viewModels<TopicOpinionViewModel>().value
            val topic = getTopic()
            // Without a current topic, nothing is submitted and no toast appears.
            if (topic != null) {
                viewModel.submitOpinion(topic.id, action.opinion.optionId)
                ToastUtils.showResource(R.string.b1_, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Used by showReadCountTip when the topic tip is not allowed but the participate tip is. It
     * sets scrolledDown here, on a read count rather than on scrolling.
     */
    private val emojiReadListener = object : TopicReadCountRegistry.ReadCountObserver {
        override fun onThresholdReached(topicId: Long, readCount: Int, threshold: Int) {
            scrolledDown = true

            // If the bar is hidden at this moment, the scroll listener shows the tip when the bar
            // comes back.
            if (ugcBarVisible) {
                tryShowParticipateTip()
            }
        }
    }

    /**
     * Used by showReadCountTip for the UGC hint. isTipShown is set before the hint is actually
     * displayed, and from then on the scroll listener no longer hides the bar.
     */
    private val standingReadListener = object : TopicReadCountRegistry.ReadCountObserver {
        override fun onThresholdReached(topicId: Long, readCount: Int, threshold: Int) {
            isTipShown = true

            if (ugcBarVisible) {
                tryShowUgcHintTips()
            }
        }
    }

    /**
     * Registered for layout 3 when the emoji animation is enabled. It plays the emoji float
     * animation for the topic's emojis once per fragment instance.
     */
    private val emojiShowReadListener = object : TopicReadCountRegistry.ReadCountObserver {
        override fun onThresholdReached(topicId: Long, readCount: Int, threshold: Int) {
            val topic = getTopic()
            val emojiShowInfo = topic?.emojiShowInfo
            // A missing or empty emoji list returns before the one-shot flag is set, so a later
            // threshold call can still try again.
            if (emojiShowInfo.isNullOrEmpty()) return
            if (emojiShown) return
            // The flag is set before the default-emoji check. A topic that has a default emoji
            // therefore also uses up its single chance.
            emojiShown = true

            // With a default emoji the bar already shows that emoji, so no animation is played.
            if (emojiShowInfo.firstOrNull { it.isDefault } != null) return

            // This is the same animation call that showEmojiTips makes after the delayed bar
            // animation.
            if (EmojiAnimHelper.isEmojiAnimEnabled(isSpecialTopic)) {
                (findChildView(R.id.anim_view) as TopicEmojiAnimView).startAnimation(
                    viewLifecycleOwner.lifecycle.coroutineScope,
                    EmojiAnimHelper.toAnimEmojis(emojiShowInfo)
                )
            }
        }
    }

    /**
     * Registered by showFollowReadCount with a threshold of 10 reads.
     */
    private val followReadListener = object : TopicReadCountRegistry.ReadCountObserver {
        override fun onThresholdReached(topicId: Long, readCount: Int, threshold: Int) {
            val topic = getTopic()
            // The follow state is checked again here because the topic may have been followed
            // after registration. A null topic still goes on, and tryShowFollowTopicGuide then
            // stops when it finds no topic.
            if (topic != null && topic.isFollowed) return

            tryShowFollowTopicGuide()
        }
    }

    /**
     * The order matters. A performance part starts, the word limit and offset are read, the bar
     * stub is inflated, and then the topic is observed. The layout listener is attached last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        PerformanceTracker.startPart(
            TopicPerformanceKey(TopicPageUtils.getPageKey(activity)),
            "trends_topic_detail_widget_bind",
            hashCode()
        )
        // The limit is read from the launching intent's "word_limit" extra. It is Int.MAX_VALUE
        // when the extra is absent and null when there is no activity. Every album, editor and GIF
        // launch passes it on.
        wordLimit = activity?.intent?.getIntExtra("word_limit", Int.MAX_VALUE)
        // The 6 dp slide distance that the scroll listener uses when it hides the bar.
        translationDistance = dpToPx(6)

        // Must come before any binding. The bind methods cast views that exist only once the stub
        // of the chosen layout has been inflated.
        inflateUgcBar()

        activity?.let { fragmentActivity ->
            ClassRegistry.getBinding(TopicDetailService::class.java, 521, 2).getTopicViewModel(fragmentActivity)
                .getTopicLiveData<TrendsTopic>().observe(viewLifecycleOwner, Observer { resource ->
                    resource.data?.let {
                        // Everything below runs again on every topic emission that carries data,
                        // not only the first one.
                        bindActionsForTopic(it)
                        bindTopicByLayoutType(it)
                        showLuckyCatGuide()
                        showManagerPopup(it)
                        registerOpinionAction(it)

                        // The performance part ends only on the first emission. showManagerPopup
                        // above still reads the flag as true on that pass, so the admin popup is
                        // considered only then.
                        if (firstBind.get()) {
                            PerformanceTracker.endPart(
                                TopicPerformanceKey(TopicPageUtils.getPageKey(activity)),
                                "trends_topic_detail_widget_bind",
                                hashCode()
                            )
                        }
                        // compareAndSet flips the flag once. Later calls find it already false and
                        // change nothing.
                        firstBind.compareAndSet(true, false)
                    }
                })
        }
        // Only layouts 0 and 1 adjust the pager margin. Layouts 2 and 3 attach no layout listener.
        when (layoutType) {
            0 ->
                (findChildView(R.id.ugc_bar_original) as ConstraintLayout).addOnLayoutChangeListener(
                    layoutChangeListener)
            1 ->
                (findChildView(R.id.ugc_bar_standing) as ConstraintLayout).addOnLayoutChangeListener(
                    layoutChangeListener)
        }
    }

    /**
     * Unlike the observer in onViewCreated, this one uses the fragment as lifecycle owner, not the
     * view's. The callback receives the topic id on each emission that carries data.
     */
    private fun observeTopicId(onTopicId: (Long) -> Unit) {
        activity?.let {
            ClassRegistry.getBinding(TopicDetailService::class.java, 521, 2)
                .getTopicViewModel(it)
                .getTopicLiveData<TrendsTopic>()
                .observe(fragment, Observer { resource ->
                    resource.data?.let { topic ->
                        onTopicId(topic.id)
                    }
                })
        }
    }

    /**
     * Sets the flag and the visibility of the current layout's bar root. The nullable casts let
     * this run even when that view is missing. For layout 3, showing the bar also tries the emoji
     * bar animation, which starts at most once.
     */
    internal fun setUgcBarVisible(visible: Boolean) {
        ugcBarVisible = visible
        when (layoutType) {
            0 -> (findChildView(R.id.ugc_bar_original) as ConstraintLayout?)?.let { it.isVisible = visible }
            1 -> (findChildView(R.id.ugc_bar_standing) as ConstraintLayout?)?.let { it.isVisible = visible }
            2 -> (findChildView(R.id.ugc_bar_unstanding) as ConstraintLayout?)?.let { it.isVisible = visible }
            3 -> {
                (findChildView(R.id.ugc_bar_standing_v2) as ConstraintLayout?)?.let { it.isVisible = visible }
                if (visible) {
                    tryEmojiBarAnim()
                }
            }
        }
    }

    /**
     * The opinion consumer is registered only when forumLabel contains "opinion_topic". A null
     * label registers nothing.
     */
    private fun registerOpinionAction(topic: TrendsTopic) {
        val forumLabel = topic.forumLabel
        if (forumLabel != null && forumLabel.contains("opinion_topic")) {
            activity?.let {
                PageHelper.getDispatcher(it)
                    ?.registerConsumer(OpinionSelectAction::class.java, emojiActionListener)
            }
        }
    }

    /**
     * Shows the emoji's icon URL, or a bundled drawable when the URL is null or empty. The static
     * image is made visible and the Lottie placeholder is hidden.
     */
    private fun showEmoji(emoji: TopicEmoji) {
        if (!emoji.iconUrl.isNullOrEmpty()) {
            (findChildView(R.id.iv_emoji) as FrescoImageView).setImageUrl(emoji.iconUrl)
        } else {
            (findChildView(R.id.iv_emoji) as FrescoImageView).setActualImageResource(R.drawable.b04)
        }

        (findChildView(R.id.iv_emoji) as FrescoImageView?)?.visibility = View.VISIBLE
        (findChildView(R.id.lottie_emoji) as LottieAnimationView?)?.visibility = View.GONE
    }

    /**
     * Opens search with a shared-element transition when the title bar can supply one. Request
     * code 200 is used for the result.
     */
    private fun openSearch(bar: TrendTopicTitleBar) {
        activity?.let { fragmentActivity ->
            val sharedElementBundle = bar.getSharedElementBundle(fragmentActivity)
            // The search box selection colour is reset before the page is left.
            bar.setSearchBoxSelection(fragmentActivity.resources.getColor(R.color.c), null)

            val searchRoute = SmartRouter.buildRoute(fragmentActivity, "//buzz/search")
                .withParam("is_trend", true)
                .withParam("trend_topic", getSearchKeyword(bar))
                .withParam("style", 0)
                .withParam("from", "feed")
                .withParam("search_position", "trends_topic")
                .withParam("scene", "home")
                .withParam("transition", sharedElementBundle != null)

            // The search event parameters are chained onto the fragment's own event params under
            // this class name.
            val searchEvent = EventParamHelper(fragment.eventParamHelper, TrendsTopicWidgetFragment::class.java.name)
            searchEvent.put("follow_source", "popular")
            searchEvent.put("search_enter_from", "trends_topic")

            // If the route cannot build an intent, nothing is started.
            val intent = searchRoute.withEventParams(searchEvent).buildIntent()
            if (intent != null) {
                try {
                    // An exception from starting the activity is logged and not rethrown.
                    fragment.startActivityForResult(intent, 200, sharedElementBundle)
                } catch (e: Exception) {
                    CoreUtils.logger.logException(e)
                }
            }
        }
    }

    /**
     * Undoes the per-view setup. It detaches the layout listener, clears the input tips and resets
     * the title bar to dark icons, 48 dp height and no padding or top margin. It then releases the
     * immersion bar and empties the view cache.
     */
    override fun onDestroyView(view: View) {
        when (layoutType) {
            0 -> {
                // The cached bar's id is used to find the bar again inside the view being
                // destroyed. Removing a listener that already removed itself on first layout has
                // no effect.
                val ugcBar = findChildView(R.id.ugc_bar_original) as ConstraintLayout
                view.findViewById<ConstraintLayout>(ugcBar.id)?.removeOnLayoutChangeListener(layoutChangeListener)
                val postTips = findChildView(R.id.post_to_dis_original) as TextView
                view.findViewById<TextView>(postTips.id)?.text = ""
            }
            1 -> {
                val ugcBar = findChildView(R.id.ugc_bar_standing) as ConstraintLayout
                view.findViewById<ConstraintLayout>(ugcBar.id)?.removeOnLayoutChangeListener(layoutChangeListener)
                val postTips = findChildView(R.id.post_to_dis_standing) as TextView
                view.findViewById<TextView>(postTips.id)?.text = ""
            }
        }
        getTitleBarView()?.let { titleView ->
            (ViewFinder.getInflatedView(titleView) as TrendTopicTitleBar?)?.setSearchBoxText("")
        }
        // With the flag false, a recreated view neither ends the performance part again nor shows
        // the admin popup.
        firstBind.compareAndSet(true, false)
        ImmersionBar.with(activity)?.destroy()
        getTitleBarView()?.let { titleView ->
            (ViewFinder.getInflatedView(titleView) as TrendTopicTitleBar?)?.let { bar ->
                activity?.resources?.let { resources ->
                    bar.setSearchBoxHintColor(resources.getColor(R.color.at))
                    bar.setSearchBoxSelection(resources.getColor(R.color.c), null)
                    bar.setDarkIcon(true)
                }
                // Padding and top margin are zeroed so a later title bar starts from the plain
                // layout.
                bar.setPadding(0, 0, 0, 0)
                (bar.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
                    params.topMargin = 0
                    params.height = dpToPx(48).toInt()
                    bar.layoutParams = params
                }
            }
        }
        // Removes the title bar registration from the immersion bar for this activity.
        ImmersionBar.setTitleBar(activity, null)
        // Stale entries would point into the destroyed hierarchy, so the cache is emptied. The
        // next findChildView call looks views up again.
        viewCache?.clear()
    }

    /**
     * Nothing happens when the widget has no activity. Otherwise, for sourceType other than 2, the
     * search box selection is reset. The UGC hint is then hidden, and the latest participate guide
     * and follow guide are dismissed from the layer stack.
     */
    override fun onPause(owner: LifecycleOwner) {
        activity?.let { fragmentActivity ->
            if (arguments.sourceType != 2) {
                getTitleBarView()?.let { titleView ->
                    (ViewFinder.getInflatedView(titleView) as TrendTopicTitleBar?)
                        ?.setSearchBoxSelection(fragmentActivity.resources.getColor(R.color.c), null)
                }
            }
            guideTip?.tryHide()
            calloutListener?.also { CallOfLayer.dismiss(it) }
            followSection?.also { CallOfLayer.dismiss(it) }
        }
    }

    /** The channel that this topic's finished uploads report on. */
    internal val uploadSendChannel: UploadDoneEvent.UploadDoneSendChannel?
        get() = getTopic()?.let { TopicUgcLauncher.getUploadSendChannel(it) }

    /**
     * Reads the current topic from the activity's topic view model on every call. It returns null
     * when the widget has no activity or there is no current topic.
     */
    internal fun getTopic(): TrendsTopic? {
        val fragmentActivity = activity ?: return null
        return ClassRegistry.getBinding(TopicDetailService::class.java, 521, 2)
            .getTopicViewModel(fragmentActivity).getCurrentTopic() as TrendsTopic?
    }

    /**
     * Builds a new participate guide for the current layout on each call and shows it through the
     * layer stack. Only the latest guide is kept for onPause to dismiss.
     */
    private fun tryShowParticipateTip() {
        viewLifecycleOwner.lifecycle.coroutineScope.launch(dispatcher()) {
            val fragmentActivity = activity ?: return@launch
            val guide = TrendsTopicParticipateGuide(fragmentActivity, layoutType)
            calloutListener = guide
            CallOfLayer.show(guide)
        }
    }

    /**
     * Hides any earlier hint before showing the new one, so at most one UGC hint bubble is
     * tracked.
     */
    private fun tryShowUgcHintTips() {
        viewLifecycleOwner.lifecycle.coroutineScope.launch(dispatcher()) {
            val fragmentActivity = activity ?: return@launch
            guideTip?.tryHide()
            guideTip = trendsSection.showUgcHintTip(fragmentActivity, layoutType, getTopic())
        }
    }

    /** Shows the follow guide for the current topic once the page is created. */
    private fun tryShowFollowTopicGuide() {
        // whenCreated holds the block until the view lifecycle is at least CREATED. It stops early
        // when the widget has no activity or no current topic.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.whenCreated {
                val act = activity ?: return@whenCreated
                val currentTopic = getTopic() ?: return@whenCreated
                // The guide's dismissCallback does the follow. It sends the popup click event and
                // asks for login. After login it marks the follow in the section, runs the follow
                // request, and then shows the after-follow guide or a toast.
                followGuide = TopicRemindFollowGuide.newInstance(currentTopic).apply {
                    dismissCallback = {
                        sendEvent(
                            FollowTopicEvent(
                                "topic_page_popup",
                                currentTopic.id.toString(),
                                TopicClickTracker.getInnerForumTypeName(currentTopic.innerForumType),
                                currentTopic.forumLabel
                            )
                        )
                        // Following needs a logged-in account
                        AccountUtils.login(act, "topic_follow") {
                            // The follow action is dispatched to the page's sections before the
                            // request result is known.
                            dispatchSectionAction(PageHelper.getSectionContext(act), TopicFollowAction(true))
                            // Runs in the guide's own lifecycle scope on the main dispatcher, so
                            // it ends with the guide.
                            this@apply.lifecycleScope.launch(ThreadPools.mainDispatcher()) {
                                // followTopic suspends until the request finishes. Its callback
                                // sends the result event with the outcome and reason.
                                val followed = trendsSection.followTopic(currentTopic.id) { result, reason ->
                                    sendEvent(
                                        FollowTopicResultEvent(
                                            "topic_page_popup",
                                            currentTopic.id.toString(),
                                            TopicClickTracker.getInnerForumTypeName(currentTopic.innerForumType),
                                            currentTopic.forumLabel,
                                            result,
                                            reason
                                        )
                                    )
                                }
                                if (followed) {
                                    // The after-follow guide is shown only while the setting says
                                    // it has not been shown. Otherwise a short toast confirms the
                                    // follow.
                                    if (!ClassRegistry.getService(TopicGuideSettings::class.java, 514, 2).isAfterFollowGuideShown) {
                                        CallOfLayer.show(TrendsTopicAfterFollowGuide())
                                    } else {
                                        ToastUtils.show(R.string.bh2, Toast.LENGTH_SHORT)
                                    }
                                }
                            }
                        }
                    }
                }
                // Kept in followSection so onPause can dismiss it.
                followGuide?.let {
                    followSection = it
                    CallOfLayer.show(it)
                }
            }
        }
    }

    /**
     * The UGC hint bubble on show. tryShowUgcHintTips replaces it, and onPause hides it.
     */
    private var guideTip: CommonBubble? = null
    internal var commonBubble: CommonBubble? = null
    /**
     * Set only by emojiReadListener. The scroll listener reads it to decide whether to hide the
     * bar and which tip to retry.
     */
    private var scrolledDown = false
    /**
     * Set only by standingReadListener, before the hint is displayed.
     */
    private var isTipShown = false
    /**
     * The latest participate guide. onPause dismisses it from the layer stack.
     */
    private var calloutListener: TrendsTopicParticipateGuide? = null

    /** The participate tip on show, under the name that the tip's launcher keeps it by. */
    internal var participateGuide: TrendsTopicParticipateGuide?
        get() = calloutListener
        set(value) {
            calloutListener = value
        }
    /**
     * The follow guide on show, dismissed in onPause.
     */
    private var followSection: TopicRemindFollowGuide? = null
    /**
     * One-shot flag that tryEmojiBarAnim sets before its delay starts.
     */
    private var emojiBarAnimStarted = false
    /**
     * One-shot flag for the emoji float animation in emojiShowReadListener.
     */
    private var emojiShown = false
    /**
     * Cancelled when the page reports "exit_full_screen", which stops the delayed tips before they
     * run.
     */
    private var emojiBarAnimJob: Job? = null
    /**
     * Created once per fragment by bindStandingV2Texts. Its EmojiSendAction consumer is registered
     * at the same time.
     */
    private var emojiEffect: EmojiEffectHelper? = null
    /**
     * Set by the emoji observer in initEmojiBar to a newly chosen emoji. The EmojiSelectedAction
     * consumer clears it after showing the plus-one tip.
     */
    private var currentEmoji: TopicEmoji? = null
    private var followGuide: TopicRemindFollowGuide? = null
    private var isParticipateTipShowing = false
    /**
     * Passed as extras to launchPublish by UgcClickListener.
     */
    private var ugcExtras: Any? = null

    /**
     * Plays the emoji bar animation once, after the configured delay.
     */
    private fun tryEmojiBarAnim() {
        // Needs a visible bar. The flag is set before the delay, so repeated calls from
        // setUgcBarVisible or PageAnimationEndAction start only one job.
        if (!ugcBarVisible || emojiBarAnimStarted) return
        emojiBarAnimStarted = true

        // The job is kept so an exit from full screen can cancel it while it is still waiting.
        emojiBarAnimJob = fragment.launch {
            val delayTime = ClassRegistry.getBinding(TrendsTopicSettings::class.java, 513, 2)
                .getEmojiBarConfig(isSpecialTopic).getBarAnimDelay()
            // The wait length is the emoji bar config's delay for this topic kind.
            delay(delayTime)

            // Runs the placeholder animation, then the emoji animation or the guide text.
            showEmojiTips()
        }
    }

    /**
     * 执行表情tab闪亮效果
     */
    private fun doReactionsAnim() {
        // Slides the light image from -36 dp to +36 dp over one second. At a density of 3 that is
        // -108 px to 108 px, a total travel of 216 px.
        val translationX = dpToPx(36)
        val targetView = findChildView(R.id.iv_light) as SimpleImageView
        // The start offset is set before the image becomes visible, so it never appears at offset
        // 0 first.
        targetView.translationX = -translationX
        (findChildView(R.id.iv_light) as SimpleImageView?)?.visibility = View.VISIBLE
        fragment.launch {
            ObjectAnimator.ofFloat(
                findChildView(R.id.iv_light) as SimpleImageView,
                View.TRANSLATION_X,
                -translationX,
                translationX
            ).apply {
                duration = 1000L
                start()
            }
        }
    }

    /**
     * Set inside the inflate lambda of layouts 2 and 3. It stays null when the inflated layout has
     * no GIF icon, and then no GIF listener is attached.
     */
    private var gifIcon: View? = null
    private var emojiGuideTip: CommonBubble? = null
    /**
     * Read from the intent in onViewCreated and handed to every album, editor and GIF launch.
     */
    private var wordLimit: Int? = null
    /**
     * The slide distance in pixels, set from 6 dp in onViewCreated.
     */
    private var translationDistance = 0f

    /**
     * For sourceTypes other than 0 and 2, such as 1, the inflated title bar is applied to the
     * immersion bar. If the title view was never inflated, nothing happens.
     */
    override fun onResume() {
        super.onResume()

        val sourceType = arguments.sourceType
        if (sourceType != 0 && sourceType != 2) {
            getTitleBarView()?.let { titleView ->
                ViewFinder.getInflatedView(titleView)?.let {
                    ImmersionBar.applyTitleBar(fragment, it)
                }
            }
        }
    }

    /**
     * Inflates the layout 0 stub with a preloaded view, using the app context when the fragment
     * has no activity. containerView must be set by this point. The album icon opens the album and
     * the whole bar opens the editor, both debounced.
     */
    private fun inflateOriginalUgcBar() {
        val stub = containerView!!.findViewById<ViewStub>(R.id.vs_original_ugc_bar)
        ViewFinder.inflate(stub) {
            ViewPreloader.obtainLayoutView(
                fragment.activity ?: RouterFacade.appContext,
                R.layout.trendstopic_original_ugc_bar
            )
        }

        (findChildView(R.id.ugc_album_entrance_original) as AppCompatImageView).setDebounceClickListener {
            // The topic is read when the click happens, so the current topic is used rather than
            // the one from inflate time.
            trendsStateHolder.openAlbum(activity, getTopic(), arguments, wordLimit)
        }

        (findChildView(R.id.ugc_bar_original) as ConstraintLayout).setDebounceClickListener {
            trendsStateHolder.openEditor(activity, getTopic(), arguments, wordLimit)
        }
    }

    /**
     * Layout 1 counterpart of inflateOriginalUgcBar. Its create icon is wired later in
     * bindStandingTexts.
     */
    private fun inflateStandingUGCBar() {
        val stub = containerView!!.findViewById<ViewStub>(R.id.vs_standing_ugc_bar)
        ViewFinder.inflate(stub) {
            ViewPreloader.obtainLayoutView(
                fragment.activity ?: RouterFacade.appContext,
                R.layout.trendstopic_standing_ugc_bar
            )
        }

        (findChildView(R.id.ugc_album_entrance_standing) as AppCompatImageView).setDebounceClickListener {
            trendsStateHolder.openAlbum(activity, getTopic(), arguments, wordLimit)
        }

        (findChildView(R.id.ugc_bar_standing) as ConstraintLayout).setDebounceClickListener {
            trendsStateHolder.openEditor(activity, getTopic(), arguments, wordLimit)
        }
    }

    /**
     * Layout 2. The GIF variant of the layout is chosen when the GIF entrance setting is on. The
     * GIF icon is captured from the preloaded view inside the inflate lambda.
     */
    private fun inflateUnStandingUGCBar() {
        val layoutId =
            if (ClassRegistry.getBinding(TrendsTopicSettings::class.java, 513, 2).isGifEntranceEnabled()) {
                R.layout.trendstopic_unstanding_ugc_bar_with_gif
            } else {
                R.layout.trendstopic_unstanding_ugc_bar
            }
        val stub = containerView!!.findViewById<ViewStub>(R.id.vs_unstanding_ugc_bar)
        ViewFinder.inflate(stub) {
            val view = ViewPreloader.obtainLayoutView(fragment.activity ?: RouterFacade.appContext, layoutId)
            gifIcon = view.findViewById<View>(R.id.icon_gif)
            view
        }

        (findChildView(R.id.icon_unstanding) as CardView).setDebounceClickListener {
            trendsStateHolder.openAlbum(activity, getTopic(), arguments, wordLimit)
        }

        gifIcon?.setDebounceClickListener {
            trendsStateHolder.openGifPanel(activity, getTopic(), arguments, wordLimit)
        }
    }

    /**
     * Layout 3, with the same GIF choice as layout 2. The create icon and the emoji bar are wired
     * later in bindStandingV2Texts.
     */
    private fun inflateStandingUGCBarV2() {
        val layoutId =
            if (ClassRegistry.getBinding(TrendsTopicSettings::class.java, 513, 2).isGifEntranceEnabled()) {
                R.layout.trendstopic_standing_ugc_bar_v2_with_gif
            } else {
                R.layout.trendstopic_standing_ugc_bar_v2
            }
        val stub = containerView!!.findViewById<ViewStub>(R.id.vs_standing_ugc_bar_v2)
        ViewFinder.inflate(stub) {
            val view = ViewPreloader.obtainLayoutView(fragment.activity ?: RouterFacade.appContext, layoutId)
            gifIcon = view.findViewById<View>(R.id.icon_gif)
            view
        }

        (findChildView(R.id.icon_standing_v2) as CardView).setDebounceClickListener {
            trendsStateHolder.openAlbum(activity, getTopic(), arguments, wordLimit)
        }

        gifIcon?.setDebounceClickListener {
            trendsStateHolder.openGifPanel(activity, getTopic(), arguments, wordLimit)
        }
    }

    /**
     * Runs on each topic emission. It shows the rewards guide bubble on the layout's album icon,
     * but only when the activity was opened with ugc_click_by equal to "z_lucky_cat" and that icon
     * is visible.
     */
    private fun showLuckyCatGuide() {
        val fragmentActivity = fragment.activity ?: return
        val targetView = when (layoutType) {
            0 -> findViewById(R.id.icon_original)
            1 -> findViewById(R.id.icon_standing)
            2 -> findViewById(R.id.icon_unstanding)
            3 -> findViewById(R.id.icon_standing_v2)
            else -> null
        }
        if (targetView != null && targetView.visibility == View.VISIBLE &&
            fragmentActivity.intent.getStringExtra("ugc_click_by") == "z_lucky_cat"
        ) {
            val bubble = ClassRegistry.getBinding(PolarisFeedService::class.java, 207, 2).createGuideBubble(
                fragmentActivity, targetView, listOf("TopicDetailFragment")
            )
            // Kept in emojiGuideTip.
            emojiGuideTip = bubble
            bubble?.show()
        }
    }

    /**
     * Registers read-count observers for the chosen layout and then inflates its stub. Layouts 0
     * and 1 get only the follow count. Layout 2 adds scroll hiding and the read-count tip. Layout
     * 3 adds the emoji count and the plus-one tip consumer.
     */
    private fun inflateUgcBar() {
        when (layoutType) {
            0 -> {
                observeTopicId {
                    showFollowReadCount(it)
                }
                inflateOriginalUgcBar()
            }
            1 -> {
                observeTopicId {
                    showFollowReadCount(it)
                }
                inflateStandingUGCBar()
            }
            2 -> {
                // Scroll hiding is registered only when the emoji bar config does not disable it
                // and the global scroll-hide setting is on.
                if (!ClassRegistry.getBinding(TrendsTopicSettings::class.java, 513, 2)
                        .getEmojiBarConfig(isSpecialTopic).isScrollHideDisabled() &&
                    ClassRegistry.getBinding(TrendsTopicSettings::class.java, 513, 2).isScrollHideEnabled()
                ) {
                    GlobalActions.observe(viewLifecycleOwner, FeedScrollerStateItem::class.java, scrollerListener)
                }

                observeTopicId {
                    showReadCountTip(it)
                    showFollowReadCount(it)
                }
                inflateUnStandingUGCBar()
            }
            3 -> {
                observeTopicId {
                    showUgcReadCount(it)
                    showReadCountTip(it)
                    showFollowReadCount(it)
                }
                // The plus-one text is resolved once here and reused for every tip.
                val plusOneText = fragment.requireContext().resources.getString(R.string.b3x)
                GlobalActions.observe(viewLifecycleOwner, EmojiSelectedAction::class.java, object :
                    HeloActionConsumer<EmojiSelectedAction>() {
                    override fun onAction(action: EmojiSelectedAction) {
                        // A tip appears only when the action's emoji key matches currentEmoji. For
                        // example, after A is chosen, currentEmoji is A, so an A action shows the
                        // tip and clears the field. A second A action then finds null and shows
                        // nothing.
                        if (currentEmoji?.emojiKey == action.emoji.emojiKey) {
                            currentEmoji = null

                            // show tip for fresh emoji
                            val createIcon = findChildView(R.id.icon_create_standing_v2) as CardView
                            // The content is the plus-one text, the emoji's icon URL and a bundled
                            // drawable taken from the create icon's context.
                            emojiTips.setContent(
                                plusOneText, action.emoji.iconUrl,
                                androidx.core.content.ContextCompat.getDrawable(createIcon.context, R.drawable.b08)
                            )
                            // Anchored to the create icon and shown for 3000 ms.
                            emojiTips.show(
                                fragment.requireActivity(),
                                findChildView(R.id.icon_create_standing_v2) as CardView,
                                3000L
                            )
                        }
                    }
                })
                inflateStandingUGCBarV2()
            }
        }

        // With sourceType 2 the bar starts hidden. A fully scrolled header action in
        // bindActionsForTopic shows it again.
        if (arguments.sourceType == 2) {
            setUgcBarVisible(false)
        }
    }

    /**
     * If the Lottie placeholder is visible, it plays, and on its end the reactions shine runs when
     * the reactions layout is visible. Then either the emoji float animation starts for the
     * topic's emojis, or the guide text tip is shown.
     */
    private fun showEmojiTips() {
        val lottieView = findChildView(R.id.lottie_emoji) as LottieAnimationView
        if (lottieView.visibility == View.VISIBLE) {
            (findChildView(R.id.lottie_emoji) as LottieAnimationView).addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    val reactionsLayout = findChildView(R.id.layout_reactions) as RoundCornerFrameLayout
                    if (reactionsLayout.visibility == View.VISIBLE) {
                        doReactionsAnim()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
            (findChildView(R.id.lottie_emoji) as LottieAnimationView).playAnimation()
        }

        // Topics with emojis get the float animation, when it is enabled. Topics without emojis
        // fall through to the guide text, but only while the guide has not been marked shown.
        val emojiShowInfo = getTopic()?.emojiShowInfo
        if (!emojiShowInfo.isNullOrEmpty()) {
            if (EmojiAnimHelper.isEmojiAnimEnabled(isSpecialTopic)) {
                (findChildView(R.id.anim_view) as TopicEmojiAnimView).startAnimation(
                    viewLifecycleOwner.lifecycle.coroutineScope,
                    EmojiAnimHelper.toAnimEmojis(emojiShowInfo)
                )
            }
        } else if (!ClassRegistry.getBinding(EmojiBarSetting::class.java, 514, 2).isEmojiGuideShown()) {
            val guideText = ClassRegistry.getBinding(TrendsTopicSettings::class.java, 513, 2)
                .getEmojiBarConfig(isSpecialTopic).getGuideText()
            // An empty guide text from the settings shows no tip.
            if (!guideText.isNullOrEmpty()) {
                emojiTips.setContent(guideText)
                emojiTips.show(
                    fragment.requireActivity(),
                    findChildView(R.id.iv_emoji) as FrescoImageView,
                    3000L
                )
            }
        }
        // The guide flag is set on every call, including calls where no guide text was displayed.
        ClassRegistry.getBinding(EmojiBarSetting::class.java, 514, 2).setEmojiGuideShown(true)
    }

    /**
     * Maps view ids to looked-up views. Created on first use and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The safe cast returns null when the view is missing or has another type.
     */
    private fun <T : View> findOptionalView(id: Int): T? {
        val view = findViewById(id)
        @Suppress("UNCHECKED_CAST")
        return view as? T
    }

    /**
     * Inflates the title bar into the title view on first use and returns the existing one after
     * that. It returns null when there is no title view.
     */
    private fun getTrendsTopicTitleBar(fragmentActivity: FragmentActivity): TrendTopicTitleBar? {
        val titleView = getTitleBarView() ?: return null
        return ViewFinder.getOrInflate(titleView) { TrendTopicTitleBar(fragmentActivity) } as TrendTopicTitleBar?
    }

    /**
     * A blank search box with sourceType 1 yields the topic name, or "" when there is no topic. A
     * blank box with any other sourceType yields "". Any other content is returned unchanged.
     */
    private fun getSearchKeyword(bar: TrendTopicTitleBar): String {
        val searchBoxContent = bar.searchBoxContent
        if (searchBoxContent.isBlank()) {
            if (arguments.sourceType == 1) {
                getTopic()?.name?.let { return it }
            }
            return ""
        }
        return searchBoxContent
    }

    /**
     * Only hosts that are AbsActivity send the acknowledgement. It runs in the activity's
     * lifecycle scope, so it is not tied to this view.
     */
    private fun asyncAckGuideDialog(topicId: Long) {
        val absActivity = activity as? AbsActivity ?: return
        absActivity.lifecycleScope.launch(dispatcher()) {
            adminRepository.ackGuideDialog(topicId)
        }
    }

    /**
     * With sourceType 2 the title bar is skipped, and two consumers are observed instead. One
     * shows the bar on a fully scrolled header; the other stops the emoji effects when full screen
     * is exited. Every other sourceType binds the title bar.
     */
    private fun bindActionsForTopic(topic: TrendsTopic) {
        when (arguments.sourceType) {
            2 -> {
                GlobalActions.observe(
                    viewLifecycleOwner,
                    TopicHeaderScrollAction::class.java,
                    object :
                        HeloActionConsumer<TopicHeaderScrollAction>() {
                        override fun onAction(action: TopicHeaderScrollAction) {
                            // Each fully scrolled action, with progress 1.0 or more, shows the bar
                            // and dispatches MediaAction(true).
                            if (isFullyScrolled(action.progress)) {
                                setUgcBarVisible(true)
                                GlobalActions.dispatch(MediaAction(true))
                            }
                        }
                    })
                GlobalActions.observe(viewLifecycleOwner, TopicPageEventAction::class.java, object :
                    HeloActionConsumer<TopicPageEventAction>() {
                    override fun onAction(action: TopicPageEventAction) {
                        // Cancels the delayed bar animation job and any running emoji float
                        // animations.
                        if (action.event == "exit_full_screen") {
                            emojiBarAnimJob?.cancel()
                            (findChildView(R.id.anim_view) as TopicEmojiAnimView?)?.cancelAnimations()
                        }
                    }
                })
            }
            else -> bindTitleBar(topic)
        }
    }

    /**
     * Looks views up lazily and caches them by id.
     */
    override fun findChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null entry looks the same as a missing one, so an id that was not found is searched
        // again on the next call.
        var view = viewCache?.get(id)
        if (view == null) {
            // Without a container nothing is cached, and null is returned.
            val container = containerView ?: return null
            view = container.findViewById(id)
            viewCache?.put(id, view)
        }
        return view
    }

    /**
     * Records a topic visit only for topics with showFollow equal to 1. The id is taken from the
     * activity through TopicPageUtils.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        val topic = getTopic()
        if (topic != null && topic.showFollow == 1) {
            ClassRegistry.getBinding(EmojiBarSetting::class.java, 514, 2)
                .recordTopicVisit(TopicPageUtils.getTopicId(activity))
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.trendstopic_trends_topic_widget_fragment
    }

    /**
     * True until the first topic emission has been bound. onDestroyView also clears it.
     */
    private val firstBind = AtomicBoolean(true)

    /**
     * Layout 1 input tips, create label and editor entrance.
     */
    private fun bindStandingTexts(originTrendsTopic: TrendsTopic) {
        (findChildView(R.id.post_to_dis_standing) as TextView).text =
            trendsStateHolder.getTips(activity, originTrendsTopic)

        (findChildView(R.id.tv_create) as SSTextView).text = fragment.requireContext().getString(R.string.bjs)

        (findChildView(R.id.icon_create_standing) as AppCompatImageView).setDebounceClickListener {
            trendsStateHolder.openEditor(activity, getTopic(), arguments, wordLimit)
        }
    }

    /**
     * Each guard returns early. The popup needs no Lynx dialog data, the popup flag, a non-empty
     * admin panel setting, the feature gate, a sourceType other than 2, the first bind and an
     * inflated title bar.
     */
    private fun showManagerPopup(topic: TrendsTopic) {
        if (topic.topicLynxDialogData != null) return
        if (!topic.isShowManagerPopup) return
        val managePannelSetting = topic.managePannelSetting ?: return
        if (managePannelSetting.isEmpty()) return
        if (!TopicAdminFeatureGate.isEnabled()) return
        if (arguments.sourceType == 2) return
        if (!firstBind.get()) return

        val titleView = getTitleBarView() ?: return
        val title = ViewFinder.getInflatedView(titleView) as TrendTopicTitleBar? ?: return

        // The callback receives this widget, the title bar and the topic. The acknowledgement is
        // sent right after the guide is shown, without waiting for any user action.
        TopicAdminGuide(topic.normalTopicTips).showWithListener(TopicAdminPanelCallback(this, title, topic))
        asyncAckGuideDialog(topic.id)
    }

    /**
     * Registers at most one of two listeners. The UGC hint uses the settings threshold when the
     * topic tip is allowed. Otherwise the participate tip uses the helper's maximum display count,
     * and only when the helper allows a tip.
     */
    private fun showReadCountTip(topicId: Long) {
        if (TrendsTipHelper.canShowTopicTip(topicId, isSpecialTopic)) {
            val threshold = ClassRegistry.getBinding(TrendsTopicSettings::class.java, 513, 2)
                .getUgcHintConfig(isSpecialTopic).getThreshold()
            TopicReadCountRegistry.observe(viewLifecycleOwner, topicId, threshold, true, false, standingReadListener)
        } else if (TrendsTipHelper.shouldShowTip()) {
            val threshold = TrendsTipHelper.getMaxDisplayCount()
            TopicReadCountRegistry.observe(viewLifecycleOwner, topicId, threshold, true, false, emojiReadListener)
        }
    }

    /**
     * Registered only when the emoji animation is enabled for this topic kind. The threshold comes
     * from the emoji bar config.
     */
    private fun showUgcReadCount(topicId: Long) {
        if (EmojiAnimHelper.isEmojiAnimEnabled(isSpecialTopic)) {
            val threshold = ClassRegistry.getBinding(TrendsTopicSettings::class.java, 513, 2)
                .getEmojiBarConfig(isSpecialTopic).getEmojiAnimReadCount()
            TopicReadCountRegistry.observe(viewLifecycleOwner, topicId, threshold, true, true, emojiShowReadListener)
        }
    }

    /**
     * The follow listener needs showFollow equal to 1 and isFollowed exactly false, since a null
     * topic fails both checks, plus the setting's permission. Otherwise any earlier registration
     * for this id is removed, so a topic followed between emissions stops counting.
     */
    private fun showFollowReadCount(topicId: Long) {
        if (getTopic()?.showFollow == 1 && getTopic()?.isFollowed == false &&
            ClassRegistry.getBinding(EmojiBarSetting::class.java, 514, 2).canShowFollowGuide(topicId)
        ) {
            TopicReadCountRegistry.observe(viewLifecycleOwner, topicId, 10, true, true, followReadListener)
        } else {
            TopicReadCountRegistry.removeObserver(topicId, followReadListener)
        }
    }

    /**
     * Layout 0 input tips.
     */
    private fun bindOriginalPostTips(originTrendsTopic: TrendsTopic) {
        (findChildView(R.id.post_to_dis_original) as TextView).text =
            trendsStateHolder.getTips(activity, originTrendsTopic)
    }

    /**
     * Calls the text binder of the inflated layout.
     */
    private fun bindTopicByLayoutType(currentTopic: TrendsTopic) {
        when (layoutType) {
            0 -> bindOriginalPostTips(originTrendsTopic = currentTopic)
            1 -> bindStandingTexts(originTrendsTopic = currentTopic)
            2 -> bindUnstandingTexts(currentTopic)
            3 -> bindStandingV2Texts(currentTopic)
        }
    }

    /**
     * Binds the title bar's back, share and search actions, the topic itself and the opinion
     * entrance. Nothing happens when the widget has no activity or no title bar.
     */
    private fun bindTitleBar(originTrendsTopic: TrendsTopic) {
        activity?.let { act ->
            getTrendsTopicTitleBar(act)?.let { titleBar ->
                titleBar.setSearchStyle(arguments.sourceType, object : TrendTopicTitleBarListener {
                    override fun onBackClick() {
                        // Back returns RESULT_OK with an empty intent. On API 22 and above the
                        // activity finishes after its exit transition; below that it finishes
                        // directly.
                        act.setResult(Activity.RESULT_OK, Intent())
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            act.finishAfterTransition()
                        } else {
                            act.finish()
                        }
                    }

                    override fun onShareClick() {
                        ClassRegistry.getBinding(TopicShareService::class.java, 516, 2).shareTopic(
                            act,
                            originTrendsTopic,
                            EventDefine.SharePositionV1.HOT_TOPIC_DETAIL_PAGE
                        )
                    }

                    override fun onSearchClick() {
                        openSearch(titleBar)
                    }
                })

                titleBar.bindTopic(fragment, arguments.sourceType, originTrendsTopic)

                // Whenever the panel state changes, the opinion entrance is bound for sourceType
                // 1. It is also bound for sourceType 0 when the search box is disabled, since that
                // box would otherwise take the spot.
                ClassRegistry.getBinding(TopicPanelService::class.java, 522, 2)
                    .getPanelStateLiveData(act).observe(viewLifecycleOwner, Observer {
                        if (arguments.sourceType == 1 ||
                            (!ClassRegistry.getBinding(SearchFeatureSettings::class.java, 101, 2).isSearchBoxEnabled() &&
                                arguments.sourceType == 0)
                        ) {
                            titleBar.bindOpinionEnter(it.opinionEntrance)
                        }
                    })
            }
        }
    }

    /**
     * Layout 2. It prefetches the FAQ page, then fills the input tips, the second line, the avatar
     * and the editor entrance.
     */
    private fun bindUnstandingTexts(currentTopic: TrendsTopic) {
        ClassRegistry.getBinding(BuzzTopicNavigator::class.java, 525, 2).prefetchPage("hot_topic_detail_page_faq")

        (findChildView(R.id.post_to_dis_unstanding) as SSTextView).text =
            if (currentTopic.ugcInputTips.isNullOrBlank()) trendsStateHolder.getTips(activity, currentTopic)
            else currentTopic.ugcInputTips
        (findChildView(R.id.post_to_dis_unstanding2) as SSTextView).text = activity?.getString(R.string.bkr)

        val avatarUrl = ClassRegistry.getBinding(AccountService::class.java, 299, 1).getAvatarUrl()
        // The avatar is optional in the layout, so a missing view is skipped.
        findOptionalView<AvatarView>(R.id.ic_avatar)?.load(avatarUrl, "TrendsTopic", "UnStandingUgcBar", R.drawable.nl)

        (findChildView(R.id.icon_create_unstanding) as CardView).setDebounceClickListener {
            trendsStateHolder.openEditor(activity, getTopic(), arguments, wordLimit)
        }
    }

    /**
     * Layout 3. It fills the texts and the avatar, then wires the editor and the emoji bar when an
     * activity exists.
     */
    private fun bindStandingV2Texts(currentTopic: TrendsTopic) {
        (findChildView(R.id.post_to_dis_standing_v2) as SSTextView?)?.let {
            it.text = if (currentTopic.ugcInputTips.isNullOrBlank()) trendsStateHolder.getTips(activity, currentTopic)
            else currentTopic.ugcInputTips
        }
        (findChildView(R.id.post_to_dis_standing2_v2) as SSTextView?)?.let {
            it.text = activity?.getString(R.string.bkr)
        }

        val avatarUrl = ClassRegistry.getBinding(AccountService::class.java, 299, 1).getAvatarUrl()
        findOptionalView<AvatarView>(R.id.ic_avatar)?.load(avatarUrl, "TrendsTopic", "StandingUgcBarV2", R.drawable.nl)

        activity?.let { act ->
            (findChildView(R.id.icon_create_standing_v2) as CardView?)?.setDebounceClickListener {
                // This click captures the topic from bind time, unlike the other entrances, which
                // read getTopic when clicked.
                trendsStateHolder.openEditor(act, currentTopic, arguments, wordLimit)
            }

            // show emoji bar
            if (emojiEffect == null) {
                val effect = EmojiEffectHelper(
                    act,
                    "topic_emoji",
                    currentTopic.id.toString(),
                    currentTopic.name,
                    isSpecialTopic
                )

                GlobalActions.observe(
                    viewLifecycleOwner,
                    EmojiSendAction::class.java,
                    object :
                        HeloActionConsumer<EmojiSendAction>() {
                        override fun onAction(action: EmojiSendAction) {
                            effect.showEffect(action.emoji)
                        }
                    })
                emojiEffect = effect
            }

            initEmojiBar(act, currentTopic)
        }
    }

    /**
     * Observes the selected emoji, then either selects the topic's default emoji or plays a Lottie
     * placeholder. It shows the reactions layout when needed and schedules the bar animation when
     * there is no default emoji.
     */
    private fun initEmojiBar(act: FragmentActivity, topic: TrendsTopic) {
        val emojis = topic.emojiShowInfo
        // The view model is scoped to the activity, so every part of the page that uses the same
        // activity store sees the same selection.
        val model = act.viewModels<TopicEmojiViewModel>().value
        model.emojiLiveData.observe(viewLifecycleOwner, object : Observer<TopicEmoji?> {
            // Each observer remembers the previous emoji, so it can tell a new choice from a
            // repeat.
            private var lastEmoji: TopicEmoji? = null

            override fun onChanged(emoji: TopicEmoji?) {
                if (emoji != null) {
                    showEmoji(emoji)
                    // Choosing an emoji shows it in the bar and hides any tip on show.
                    emojiTips.hide()
                }

                // Only a newly selected emoji is kept as the current one
                currentEmoji = if (lastEmoji?.emojiKey != emoji?.emojiKey) emoji else null
                lastEmoji = emoji
            }
        })
        // The first emoji marked as default wins.
        val defaultEmoji = emojis?.firstOrNull { it.isDefault }
        if (defaultEmoji != null) {
            model.selectEmoji(defaultEmoji)
        } else {
            (findChildView(R.id.iv_emoji) as FrescoImageView?)?.visibility = View.GONE
            (findChildView(R.id.lottie_emoji) as LottieAnimationView).run {
                setAnimation("emoji/data.json")
                setImageAssetsFolder("emoji/images")
                visibility = View.VISIBLE
            }
        }
        // The reactions layout is shown only while the setting says it has not been shown and the
        // topic has no emojis.
        if (!ClassRegistry.getBinding(EmojiBarSetting::class.java, 514, 2).isReactionsShown()) {
            if (emojis.isNullOrEmpty()) {
                (findChildView(R.id.layout_reactions) as RoundCornerFrameLayout?)?.visibility = View.VISIBLE
            }
        }

        // A default emoji skips the bar animation entirely.
        if (defaultEmoji != null) return

        when {
            // sourceType 2 waits for setUgcBarVisible(true) from the header scroll consumer. That
            // call is what starts tryEmojiBarAnim.
            arguments.sourceType == 2 -> {}
            // Topics with an entry animation wait for the page animation to end before the bar
            // animation starts.
            topic.showAnimation == true -> {
                GlobalActions.observe(
                    viewLifecycleOwner,
                    PageAnimationEndAction::class.java,
                    object : HeloActionConsumer<PageAnimationEndAction>() {
                        override fun onAction(action: PageAnimationEndAction) {
                            tryEmojiBarAnim()
                        }
                    })
            }
            else -> tryEmojiBarAnim()
        }
    }

    /**
     * A progress of 1.0 or more counts as fully scrolled.
     */
    private fun isFullyScrolled(progress: Float): Boolean {
        return progress >= 1.0f
    }

    private fun getTitleBarView(): View? {
        return titleBarLazy.value
    }

    /** Hides the participate tip and removes it from the layer stack. */
    private fun onParticipateTipClosed(tip: TrendsTopicParticipateGuide) {
        // Clears the showing flag and removes the tip from the layer stack.
        isParticipateTipShowing = false
        CallOfLayer.dismiss(tip)
    }

    /** Counts one more display of the participate tip and stores when it happened. */
    private fun recordParticipateTipShown() {
        val settings = ClassRegistry.getService(TopicGuideSettings::class.java, 514, 2)
        // Increments the stored count and stamps the current time in milliseconds since the epoch.
        settings.participateTipShowCount = settings.participateTipShowCount + 1
        settings.participateTipLastShowTime = System.currentTimeMillis()
    }

    /** Opens the UGC publisher with this topic's extras. */
    inner class UgcClickListener(interval: Long) : DebouncedClickListener(interval) {
        /**
         * A null view is ignored. Otherwise the publisher opens with the current entrance style
         * and ugcExtras.
         */
        override fun onDebouncedClick(view: View?) {
            if (view != null) {
                TopicUgcLauncher.launchPublish(
                    activity,
                    fragment.eventParamHelper,
                    entranceStyle = ClassRegistry.getService(TopicUgcSettings::class.java, 513, 2).ugcEntranceStyle,
                    extras = ugcExtras
                )
            }
        }
    }

    /** Opens the UGC entry page. */
    inner class UgcEntryClickListener(interval: Long) : DebouncedClickListener(interval) {
        override fun onDebouncedClick(view: View?) {
            // A null view is ignored. Otherwise the entry page opens with the current entrance
            // style.
            if (view != null) {
                TopicUgcLauncher.openEntry(
                    activity,
                    fragment.eventParamHelper,
                    ClassRegistry.getService(TopicUgcSettings::class.java, 513, 2).ugcEntranceStyle
                )
            }
        }
    }
}
