/*
 * Hosts a Lynx-rendered card inside a jigsaw feed card. On bind it reads the BuzzLynxModel and
 * background data from its two sections, sizes the container, and creates a BDLynxView through
 * ILynxCardService; if BDLynx is not yet initialized, creation waits for the template registry
 * callback. Inner listener objects forward host events into the Lynx view as global events: media
 * playback, page visibility, feed scroll start and stop, skin alpha progress, and attach state.
 * Cards share audio focus over EventBus: a card that starts audio posts its model id, and every
 * other registered card sends AudioPlayEvent false. renderStartTime is shared between bindAndLoad
 * and the data-loaded callback so that one load time is reported per view creation.
 */
package com.ss.android.buzz.card.lynx.card

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.android.feed.action.FeedAutoPlayAction
import com.bytedance.i18n.android.feed.immersive.ImmersiveUtils
import com.bytedance.i18n.android.feed.settings.immersiveFrameOpt
import com.bytedance.i18n.android.feed.settings.rebrandingOptIn
import com.bytedance.i18n.android.feed.settings.IFeedSettings
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.lynx.service.bridge.ILynxBridgeService
import com.bytedance.i18n.lynx.service.bridge.LynxDataCallback
import com.bytedance.i18n.lynx.service.card.ILynxCardService
import com.bytedance.i18n.lynx.service.card.LynxData
import com.bytedance.i18n.lynx.service.monitor.ILynxCardMonitor
import com.bytedance.i18n.lynx.service.monitor.ILynxPageMonitor
import com.bytedance.i18n.lynx.service.tracker.ILynxCardTracker
import com.ss.android.uilib.impression.SimpleImpressionFrameLayout
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.ss.android.uilib.utils.DimensionUtils
import com.bytedance.i18n.sdk.lynx.template.LynxTemplateCallback
import com.bytedance.i18n.sdk.lynx.template.LynxTemplateRegistry
import com.bytedance.i18n.sdk.lynx.monitor.LynxMonitor
import com.bytedance.sdk.bdlynx.BDLynx
import com.bytedance.sdk.bdlynx.template.TemplateLoadListener
import com.bytedance.sdk.bdlynx.template.provider.core.CachedTemplate
import com.bytedance.sdk.bdlynx.view.BDLynxView
import com.bytedance.sdk.bridge.lynx.LynxBridgeManager
import com.lynx.react.bridge.JavaOnlyArray
import com.lynx.tasm.LynxViewClient
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.card.lynx.model.BackgroundModel
import com.ss.android.buzz.card.lynx.model.BuzzLynxModel
import com.ss.android.buzz.card.lynx.module.LynxFeedCardCallback
import com.ss.android.buzz.card.lynx.module.LynxFeedCardModule
import com.ss.android.buzz.card.lynx.report.LynxCardReporter
import com.ss.android.buzz.card.lynx.viewmodel.LynxViewModel
import com.ss.android.buzz.feed.action.FeedScrollStartAction
import com.ss.android.buzz.feed.action.FeedScrollStopAction
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.base.BuzzFeedViewModel
import com.ss.android.buzz.home.action.SkinAlphaAction
import com.ss.android.buzz.section.action.MediaAction
import com.ss.android.buzz.section.mediacover.view.MediaCoverStateHolder
import com.ss.android.buzz.util.sendEventNoDuplicate
import com.ss.android.football.callback.FragmentCallback
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.uilib.base.page.fragmentvisibility.FragmentVisibilityListener
import com.ss.android.uilib.utils.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import world.social.group.video.share.R

/**
 * The constructor's fragment supplies the lifecycle, the view models, the activity and the
 * visibility and feed action dispatchers. paramHelper supplies the search_id, enter_from and
 * view_tab values for the Lynx query, and is handed to the card tracker.
 */
class BuzzLynxJigsawCard(
    val fragment: BuzzBaseFragment,
    private val paramHelper: EventParamHelper
) : JigsawCard() {

    /**
     * This view model is activity-scoped, so its fragment map is shared by every card and fragment
     * in the same activity.
     */
    private val lynxViewModel by fragment.activityViewModels<LynxViewModel>()
    /**
     * This view model is fragment-scoped; publishModel removes the dismissed item from it.
     */
    private val feedViewModel by fragment.viewModels<BuzzFeedViewModel>()
    private var lynxContainer: SimpleImpressionFrameLayout? = null
    private var lynxView: BDLynxView? = null
    /**
     * Set by bindAndLoad and reset to 0 by reportLoadFinished. A value of 0 means no load time is
     * pending.
     */
    private var renderStartTime: Long = 0
    /**
     * Never reset, so the pre-draw binding, page monitor and tracker are attached once for the
     * life of this card instance.
     */
    private var preDrawRegistered = false
    /**
     * Becomes true after the first data load, so each later onResume fires willDisplay again.
     */
    private var needsReload: Boolean = false
    private var modelId = ""
    private var cardName = ""
    private var cardType = ""
    private var templateVersion = ""
    /**
     * Gates releaseLynxView in onUnbind. createLynxView sets it to false, and only
     * TemplateListener.onLoadSuccess sets it to true.
     */
    private var templateLoaded = false
    /**
     * Holds the value of BDLynx.isInitialized captured in bindLynxData. It is passed to the show
     * event, view creation and load-time report.
     */
    private var debugMode = false
    private val lynxCardService = ClassRegistry.require(
        ILynxCardService::class.java, 641, 1
    )

    val modelSection: JigsawSection.DataBinding<BuzzLynxModel> = ModelSection()
    val backgroundSection: JigsawSection.DataBinding<BackgroundModel> = BackgroundSection()

    /**
     * Looks up the card's model under the key "jigsaw_lynx_card". Nearly every method reads it
     * back through getData().
     */
    inner class ModelSection : JigsawSection.DataBinding<BuzzLynxModel>() {

        override fun dataClass(): Class<BuzzLynxModel> {
            return BuzzLynxModel::class.java
        }

        override fun dataKey(): String {
            return "jigsaw_lynx_card"
        }
    }

    /**
     * Supplies the background and ratio values placed in the Lynx query by createLynxView.
     */
    inner class BackgroundSection : JigsawSection.DataBinding<BackgroundModel>() {

        override fun dataClass(): Class<BackgroundModel> {
            return BackgroundModel::class.java
        }

        override fun dataKey(): String {
            return "lynx_background_model"
        }
    }

    /**
     * Lets the LynxFeedCardModule registered in createLynxView dismiss this card from inside the
     * Lynx page.
     */
    inner class LynxModuleListener : LynxFeedCardCallback {

        override fun onCardDismiss() {
            publishModel()
        }
    }

    inner class LynxDataListener : LynxDataCallback {
        /**
         * Both arguments are ignored, so a failed load is handled the same way as a successful
         * one.
         */
        override fun onDataLoaded(success: Boolean, dataFrom: String) {
            needsReload = true
            sendWillDisplayEvent()
            reportLoadFinished(
                cardName,
                cardType
            )
        }
    }

    inner class LynxViewListener : LynxViewClient() {
        /**
         * After the superclass call, removeExtraChildViews leaves only the newest Lynx view in the
         * container.
         */
        override fun b() {
            super.b()
            removeExtraChildViews()
        }
    }

    inner class TemplateListener : TemplateLoadListener {
        override fun onLoadFailed(errorCode: Int) {
            templateLoaded = false
        }

        /**
         * A card with no version reports "0.0.1" to reportLoadFinished.
         */
        override fun onLoadSuccess(cache: CachedTemplate) {
            templateLoaded = true
            val card = cache.getCard()
            val version = card?.getVersion() ?: "0.0.1"
            templateVersion = version
        }
    }

    /**
     * Forwards the skin alpha progress to the page as a double in the HomeCategoryProgress global
     * event. It is registered in bindAndLoad and removed in onUnbind.
     */
    inner class HomeCategoryListener : HeloActionConsumer<SkinAlphaAction>() {

        override fun onAction(action: SkinAlphaAction) {
            lynxView?.sendGlobalEvent("HomeCategoryProgress", JavaOnlyArray().apply {
                pushDouble(action.getProgress().toDouble())
            })
        }
    }

    init {
        setContentLayout(R.layout.feed_buzz_lynx_search_card_layout)
        // The observer keeps LynxBridgeManager's current activity set only while the fragment is
        // resumed. It unregisters from EventBus on destroy.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                LynxBridgeManager.registerCurrentActivity(null)
                super.onPause(owner)
            }

            override fun onResume(owner: LifecycleOwner) {
                LynxBridgeManager.registerCurrentActivity(fragment.requireActivity())
                super.onResume(owner)
                // Fires willDisplay again when coming back to the page, but only after data has
                // loaded at least once.
                if (needsReload) {
                    sendWillDisplayEvent()
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                EventBus.getDefault().unregister(this@BuzzLynxJigsawCard)
            }
        })
        // EventBus throws if the same subscriber is registered twice, so the registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onBindPayload(payload: Map<Class<out Any>, List<Any>>) {
        super.onBindPayload(payload)
        // A payload rebind can change the model's focus flag, so the audio state is re-derived
        // without recreating the view.
        updateAudioPlayState()
    }

    /**
     * Each bindAndLoad calls this, and onUnbind unregisters the same homeCategoryListener
     * instance.
     */
    private fun registerHomeCategoryListener() {
        GlobalActions.getGlobalDispatcher().registerConsumer(
            SkinAlphaAction::class.java,
            homeCategoryListener,
        )
    }

    override fun onViewCreated() {
        super.onViewCreated()
        lynxContainer =
            findCardViewById<SimpleImpressionFrameLayout>(R.id.lynx_container)
    }

    /**
     * Does nothing until createLynxView has set lynxView and the inner view exposes the
     * lifeCycleModule JS module.
     */
    private fun sendWillDisplayEvent() {
        lynxView?.getLynxView()?.getJSModule("lifeCycleModule")
            ?.fire("willDisplay", null)
    }

    /**
     * Does nothing when no model is bound. Otherwise it removes the item from the feed and reports
     * the dismiss with the cached cardName and cardType.
     */
    private fun publishModel() {
        val model = modelSection.getData()
        if (model != null) {
            feedViewModel.removeItems(
                listOf(
                    model
                )
            )
            LynxCardReporter.reportDismiss(
                cardName, cardType
            )
        }
    }

    // Keeps only the most recently added lynx view in the container.
    private fun removeExtraChildViews() {
        // For example, with 3 children the loop runs twice, each time removing index 0, so the
        // child added last by createLynxView remains.
        val childCount = lynxContainer?.getChildCount() ?: 0
        if (childCount > 1) {
            for (i in 0 until childCount - 1) {
                lynxContainer?.removeViewAt(0)
            }
            lynxContainer?.requestLayout()
        }
    }

    private fun buildCardKey(): String {
        // Gives a deduplication key for the show event. For example, name "a", type "b" and id 7
        // give "a_b_7". When no model was bound, the id part is the text "null".
        return "${cardName}_${cardType}_$modelId"
    }

    override fun onUnbind() {
        super.onUnbind()
        // A view whose template never loaded is not handed back to the card service.
        if (templateLoaded) {
            lynxView?.let {
                lynxCardService.releaseLynxView(
                    fragment,
                    cardName,
                    cardType,
                    it,
                    modelId
                )
            }
        }
        // Clears the height set by bindLynxData so that a recycled container does not keep the old
        // minimum.
        lynxContainer?.minimumHeight = 0
        GlobalActions.getGlobalDispatcher().unregisterConsumer(
            SkinAlphaAction::class.java, homeCategoryListener
        )
    }

    /**
     * Does nothing when there is no model or no Lynx data. Otherwise it builds the view now, or
     * later once BDLynx is ready.
     */
    private fun loadLynxData() {
        val model = modelSection.getData()
        val data = model?.getLynxData()
        if (data != null) {
            if (!BDLynx.isInitialized) {
                // Records that the card had to wait for Lynx initialization before loading.
                ClassRegistry.require(
                    ILynxCardMonitor::class.java, 650, 2
                ).reportWaitInit(cardName, cardType)
                val startTime = System.currentTimeMillis()
                // The callback keeps the model and data captured at this call, not whatever is
                // bound when it fires. On failure the card removes itself from the feed.
                ClassRegistry.require(
                    LynxTemplateRegistry::class.java, 665, 1
                ).addCallback(object : LynxTemplateCallback {
                    override fun onSuccess() {
                        bindAndLoad(model!!, data)
                        ClassRegistry.require(
                            LynxMonitor::class.java, 649, 2
                        ).reportInit(
                            "card_auto", cardName, cardType, System.currentTimeMillis() - startTime,
                            true, ""
                        )
                    }

                    override fun onFailure(message: String) {
                        ClassRegistry.require(
                            LynxMonitor::class.java, 649, 2
                        ).reportInit(
                            "card_auto", cardName, cardType, System.currentTimeMillis() - startTime,
                            false, message
                        )
                        publishModel()
                    }
                })
                // This return stops the card from being built twice, once here and once in the
                // registry callback.
                return
            }
            bindAndLoad(model!!, data)
        }
    }

    override fun onBind() {
        // bindLynxData must run first because it fills in cardName, cardType, modelId and
        // debugMode, which the show event and the load use.
        super.onBind()
        bindLynxData()
        // The show event may be null. When it exists, sendEventNoDuplicate is keyed by
        // buildCardKey, so each card name, type and id gets its own key.
        ClassRegistry.require(
            ILynxCardMonitor::class.java, 650, 2
        ).createShowEvent(
            cardName,
            cardType,
            debugMode,
            fragment.requireActivity()::class.java.simpleName
        )?.sendEventNoDuplicate(fragment, buildCardKey())
        loadLynxData()
        updateAudioPlayState()
    }

    private fun bindLynxData() {
        val model = modelSection.getData()
        val data = model?.getLynxData()
        // A fill-parent card takes the whole parent. Otherwise the minimum height comes from the
        // model's card height, only when the feed setting is on and the height is positive, and is
        // 0 in every other case.
        if (data?.getFillParent() == true) {
            lynxContainer?.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else {
            val cardHeight = data?.getCardHeight()?.toInt()
            if (cardHeight != null) {
                if (SettingsManager.obtainSettings(IFeedSettings::class)
                    .enableLynxCardHeightOPT() && cardHeight > 0
                ) {
                    lynxContainer?.minimumHeight = DimensionUtils.dp2px(cardHeight, requireContext())
                } else {
                    lynxContainer?.minimumHeight = 0
                }
            } else {
                lynxContainer?.minimumHeight = 0
            }
        }
        // Nullable chaining still calls toString, so a missing model produces the text "null"
        // rather than an empty id.
        modelId = model?.id.toString()
        cardName = data?.getCardName() ?: ""
        cardType = data?.getCardType() ?: ""
        // Captured at bind time, so it can differ from the value when a deferred load actually
        // builds the view.
        debugMode = BDLynx.isInitialized
    }

    override fun onDetached() {
        // Each unregistration here matches a registration made in onAttached.
        super.onDetached()
        lynxView?.sendGlobalEvent(
            "ViewAttachedEvent", JavaOnlyArray().apply {
                pushBoolean(false)
            }
        )
        GlobalActions.getGlobalDispatcher().unregisterConsumer(
            MediaAction::class.java, audioPlayListener
        )
        fragment.removeVisibilityListener(pageVisibilityListener)
        // The immersive consumer is unregistered only while the setting is on, matching the
        // condition used in onAttached. The page is also told to stop audio.
        if (immersiveFrameOpt.enableBottomTabImmersive) {
            ((fragment as? FeedFragment)?.getFeedLifecycle()?.getActionDispatcher())?.unregisterConsumer(
                FeedScrollStopAction::class.java, feedImmersiveListener
            )
            lynxView?.sendGlobalEvent(
                "AudioPlayEvent", JavaOnlyArray().apply {
                    pushBoolean(false)
                }
            )
        }
        ((fragment as? FeedFragment)?.getFeedLifecycle()?.getActionDispatcher())?.unregisterConsumer(
            FeedScrollStopAction::class.java, feedScrollEndListener
        )
        ((fragment as? FeedFragment)?.getFeedLifecycle()?.getActionDispatcher())?.unregisterConsumer(
            FeedScrollStartAction::class.java, feedScrollListener
        )
    }

    override fun onAttached() {
        super.onAttached()
        lynxView?.sendGlobalEvent(
            "ViewAttachedEvent", JavaOnlyArray().apply {
                pushBoolean(true)
            }
        )
        // GlobalActions.observe takes the fragment as a lifecycle owner, and the consumer is also
        // unregistered in onDetached.
        GlobalActions.observe(fragment, MediaAction::class.java, audioPlayListener)
        fragment.addVisibilityListener(pageVisibilityListener)
        // Consumers are registered only when the fragment is a FeedFragment, because the safe cast
        // gives null otherwise.
        if (immersiveFrameOpt.enableBottomTabImmersive) {
            ((fragment as? FeedFragment)?.getFeedLifecycle()?.getActionDispatcher())?.registerConsumer(
                FeedScrollStopAction::class.java, feedImmersiveListener
            )
        }
        ((fragment as? FeedFragment)?.getFeedLifecycle()?.getActionDispatcher())?.registerConsumer(
            FeedScrollStopAction::class.java, feedScrollEndListener
        )
        ((fragment as? FeedFragment)?.getFeedLifecycle()?.getActionDispatcher())?.registerConsumer(
            FeedScrollStartAction::class.java, feedScrollListener
        )
    }

    /**
     * When other media starts playing, this card stops its audio. When media stops, this card
     * resumes and posts its own id so that every other card pauses.
     */
    inner class AudioPlayListener : HeloActionConsumer<MediaAction>() {
        override fun onAction(action: MediaAction) {
            if (action.isPlaying()) {
                lynxView?.sendGlobalEvent(
                    "AudioPlayEvent", JavaOnlyArray().apply {
                        pushBoolean(false)
                    }
                )
            } else {
                lynxView?.sendGlobalEvent(
                    "AudioPlayEvent", JavaOnlyArray().apply {
                        pushBoolean(true)
                    }
                )
                modelSection.getData()?.let {
                    EventBus.getDefault().post(
                        MediaCoverStateHolder(it.id)
                    )
                }
            }
        }
    }

    /**
     * Dispatches the time asynchronously as a BuzzLynxCardLoadTimeEvent. It is called from
     * bindAndLoad.
     */
    private fun reportCardLoadTime(loadTime: Long) {
        val event = BuzzLynxCardLoadTimeEvent()
        event.setLoadTime(loadTime)
        AsyncEventDispatcher.dispatch(event)
    }

    /**
     * Audio follows page visibility: visible plays and claims focus through EventBus, hidden
     * stops. PageVisible is sent with the new value in both cases.
     */
    inner class PageVisibilityListener : FragmentVisibilityListener() {
        override fun onVisibilityChanged(visible: Boolean, preVisible: Boolean) {
            if (visible) {
                lynxView?.sendGlobalEvent(
                    "AudioPlayEvent", JavaOnlyArray().apply {
                        pushBoolean(true)
                    }
                )
                modelSection.getData()?.let {
                    EventBus.getDefault().post(
                        MediaCoverStateHolder(it.id)
                    )
                }
            } else {
                lynxView?.sendGlobalEvent(
                    "AudioPlayEvent", JavaOnlyArray().apply {
                        pushBoolean(false)
                    }
                )
            }
            lynxView?.sendGlobalEvent(
                "PageVisible", JavaOnlyArray().apply {
                    pushBoolean(visible)
                }
            )
        }
    }

    /**
     * Only the card in immersive focus when scrolling stops starts its audio, claims focus over
     * EventBus, and dispatches FeedAutoPlayAction(false) to the activity's dispatcher.
     */
    inner class FeedImmersiveListener : HeloActionConsumer<FeedScrollStopAction>() {
        override fun onAction(action: FeedScrollStopAction) {
            if (ImmersiveUtils.isInImmersiveFocus(
                    lynxView,
                )
            ) {
                lynxView?.sendGlobalEvent(
                    "AudioPlayEvent", JavaOnlyArray().apply {
                        pushBoolean(true)
                    }
                )
                modelSection.getData()?.let {
                    EventBus.getDefault().post(
                        MediaCoverStateHolder(it.id)
                    )
                }
                fragment.activity?.let { activity ->
                    PageHelper.getActionDispatcher(activity)
                        ?.dispatchAction(
                            FeedAutoPlayAction(
                                false
                            )
                        )
                }
            }
        }
    }

    /**
     * Together with FeedScrollListener, this sends onFeedScroll true on scroll start and false on
     * scroll stop.
     */
    inner class FeedScrollEndListener : HeloActionConsumer<FeedScrollStopAction>() {
        override fun onAction(action: FeedScrollStopAction) {
            lynxView?.sendGlobalEvent(
                "onFeedScroll", JavaOnlyArray().apply {
                    pushBoolean(false)
                }
            )
        }
    }

    inner class FeedScrollListener : HeloActionConsumer<FeedScrollStartAction>() {
        override fun onAction(action: FeedScrollStartAction) {
            lynxView?.sendGlobalEvent(
                "onFeedScroll", JavaOnlyArray().apply {
                    pushBoolean(true)
                }
            )
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    @Suppress("UNUSED")
    fun onNewVideoPlaying(data: MediaCoverStateHolder?) {
        if (data?.timestamp != modelSection.getData()?.id) {
            lynxView?.sendGlobalEvent(
                "AudioPlayEvent", JavaOnlyArray().apply {
                    pushBoolean(false)
                }
            )
        }
    }

    /**
     * The one-shot listener binds FragmentCallback with the root view just before the next draw,
     * using the model from the first call.
     */
    private fun registerPreDrawLoader(model: BuzzLynxModel) {
        if (preDrawRegistered) {
            return
        }
        OneShotPreDrawListener.add(
            requireCardRootView<View>(), Runnable {
                ClassRegistry.require(
                    FragmentCallback::class.java, 460, 2
                ).bind(
                    fragment, requireCardRootView<View>().rootView, model
                )
            }
        )
        // The page monitor and the card tracker are bound to the fragment only on the first call,
        // as guarded above.
        ClassRegistry.require(
            ILynxPageMonitor::class.java, 644, 1
        ).bindPage(fragment)
        ClassRegistry.require(
            ILynxCardTracker::class.java, 356, 2
        ).attach(
            fragment.lifecycle, paramHelper, null
        )
        preDrawRegistered = true
    }

    private fun createLynxView(data: LynxData) {
        // Cleared before each creation so that onUnbind releases the view only after its own
        // template has loaded.
        templateLoaded = false
        // Insertion order is kept. search_id and enter_from are added only when present, and every
        // other key always gets a value, with empty or zero defaults.
        val query = linkedMapOf<String, Any>()
        paramHelper.getString("search_id")?.let {
            query["search_id"] = it
        }
        paramHelper.getString("enter_from")?.let {
            query["enter_from"] = it
        }
        query["background"] = backgroundSection.getData()?.getBackground() ?: ""
        query["ratio"] = backgroundSection.getData()?.getRatio() ?: 0f
        query["enable_rebranding"] = if (rebrandingOptIn) 1 else 0
        query["source"] = paramHelper.getString("view_tab") ?: ""
        query["impr_id"] = modelSection.getData()?.impr_Id ?: ""
        query["position"] = modelSection.getData()?.imprRank ?: 0
        val density = fragment.resources.displayMetrics.density
        query["screen_height_px"] = ViewUtils.getScreenHeight(requireContext())
        query["screen_width_px"] = ViewUtils.getScreenWidth(requireContext())
        // The dp values are kept as Float. For example, 2400 px at density 3 gives 800.5.
        query["screen_height_dp"] = (
            ViewUtils.getScreenHeight(requireContext()) / density + 0.5f
            )
        query["screen_width_dp"] = (
            ViewUtils.getScreenWidth(requireContext()) / density + 0.5f
            )
        val lynxView = lynxCardService.createLynxView(
            context = requireContext(),
            pigeonEvent = "lynx_feed_card",
            card = data,
            cardId = modelId,
            lynxContainer = lynxContainer,
            lifecycleOwner = fragment,
            query = query,
            templateListener = templateListener,
            debugMode = debugMode,
        ) {
            // Inside the builder block, the feed card module is wired to moduleListener, and the
            // bridges report data loads to dataListener.
            registerModule(
                "LynxFeedCardModule", LynxFeedCardModule::class.java, moduleListener
            )
            ClassRegistry.require(
                ILynxBridgeService::class.java, 648, 2
            ).registerBridges(this, dataListener)
        }
        lynxView.addLynxViewClient(viewListener)
        // Maps the inner Lynx view's hash code to this fragment in the activity-wide map.
        lynxViewModel.getFragmentMap()[lynxView.getLynxView().hashCode()] = fragment
        // Adds the view without removing the older ones. LynxViewListener later trims the
        // container down to this newest child.
        lynxContainer?.addView(lynxView)
        lynxContainer?.requestLayout()
        this.lynxView = lynxView
    }

    private fun bindAndLoad(model: BuzzLynxModel, data: LynxData) {
        // The same start time is used for the create time below and for reportLoadFinished when
        // the data arrives.
        renderStartTime = SystemClock.elapsedRealtime()
        createLynxView(data)
        ClassRegistry.require(
            LynxMonitor::class.java, 649, 2
        ).reportCreateTime(
            data.getCardName() ?: "",
            data.getCardType() ?: "",
            SystemClock.elapsedRealtime() - renderStartTime
        )
        // Only the registration steps that follow are timed for the card load event. View creation
        // is not included.
        val time = SystemClock.elapsedRealtime()
        registerPreDrawLoader(model)
        registerHomeCategoryListener()
        reportCardLoadTime(
            SystemClock.elapsedRealtime() - time
        )
    }

    private fun reportLoadFinished(cardName: String, cardType: String) {
        // Returns without reporting when no load is pending. For example, a start at 1000 ms and
        // data at 1450 ms report 450 ms, and after the reset a repeated callback reports nothing.
        if (renderStartTime == 0L) {
            return
        }
        val loadTime = SystemClock.elapsedRealtime() - renderStartTime
        ClassRegistry.require(
            ILynxCardMonitor::class.java, 650, 2
        ).reportLoadTime(
            cardName,
            cardType,
            loadTime,
            debugMode,
            true,
            "network",
            templateVersion
        )
        renderStartTime = 0
    }

    private fun updateAudioPlayState() {
        val model = modelSection.getData()
        // A focused model plays audio, claims focus over EventBus and dispatches
        // FeedAutoPlayAction(false). Any other state, including no model, sends a stop.
        if (model != null && model.getFocus()) {
            lynxView?.sendGlobalEvent(
                "AudioPlayEvent", JavaOnlyArray().apply {
                    pushBoolean(true)
                }
            )
            modelSection.getData()?.let {
                EventBus.getDefault().post(
                    MediaCoverStateHolder(it.id)
                )
            }
            fragment.activity?.let { activity ->
                PageHelper.getActionDispatcher(activity)
                    ?.dispatchAction(
                        FeedAutoPlayAction(
                            false
                        )
                    )
            }
        } else {
            lynxView?.sendGlobalEvent(
                "AudioPlayEvent", JavaOnlyArray().apply {
                    pushBoolean(false)
                }
            )
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so these listeners are still null while the
     * init block runs. They are first used after construction, in bind and attach callbacks.
     */
    private val dataListener = LynxDataListener()
    private val viewListener = LynxViewListener()
    private val templateListener = TemplateListener()
    private val moduleListener = LynxModuleListener()
    private val homeCategoryListener = HomeCategoryListener()
    private val audioPlayListener = AudioPlayListener()
    private val pageVisibilityListener = PageVisibilityListener()
    private val feedImmersiveListener = FeedImmersiveListener()
    private val feedScrollEndListener = FeedScrollEndListener()
    private val feedScrollListener = FeedScrollListener()

    companion object
}
