/*
 * Shows a trends list whose items arrive from an activity-scoped view model and are drawn by a
 * multi-type adapter with one binder per model class. onViewCreated wires the adapter, the list,
 * fps tracking and pull-to-refresh, starts observing and then triggers the first load.
 * onDataLoaded applies each batch, preloads topic detail data for the leading items and, on the
 * first good batch only, scrolls to and highlights an anchor item named in the intent. The app bar
 * offset listener drives the collapsing title, whether refresh is allowed and the banner guide,
 * which takes turns with a floating ball according to locally stored flags. Performance
 * checkpoints frame the fragment from onCreate to onDestroy.
 */
package com.bytedance.i18n.business.trends.list

import android.content.Context
import android.os.Bundle
import android.ss.com.uilanguage.LanguageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.common.utility.UIUtils2
import com.bytedance.i18n.business.framework.base.api.reader.ReaderStayFeature
import com.ss.android.buzz.settings.TrendsTopicParticipateBaseConfig
import com.bytedance.i18n.business.topic.framework.model.TopicQueryParams
import com.bytedance.i18n.business.topic.framework.model.TopicQueryStrategy
import com.bytedance.i18n.business.topic.framework.preload.TopicDetailPreloader
import com.bytedance.i18n.business.trends.TrendsJoinButtonEvent
import com.bytedance.i18n.business.trends.event.TrendsEvents
import com.bytedance.i18n.business.trends.list.event.TrendsFpsEvent
import com.bytedance.i18n.business.trends.list.preload.TopicDataTransformer
import com.bytedance.i18n.business.trends.list.store.TrendsListStore
import com.bytedance.i18n.business.trends.list.ui.TrendsCreateTopicViewBinder
import com.bytedance.i18n.business.trends.list.ui.TrendsHotWordsViewBinder
import com.bytedance.i18n.business.trends.list.ui.TrendsPageStateItemViewBinder
import com.bytedance.i18n.business.trends.list.ui.TrendsTopicItemViewBinder
import com.bytedance.i18n.business.trends.list.ui.TrendsTopicViewBinder
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.bytedance.i18n.business.trends.model.CommentLoadErrorState
import com.bytedance.i18n.business.trends.model.TrendsBaseModel
import com.bytedance.i18n.business.trends.model.TrendsCreateTopicFilter
import com.bytedance.i18n.business.trends.model.TrendsHotWordsItem
import com.bytedance.i18n.business.trends.model.TrendsTopicItem
import com.bytedance.i18n.business.trends.performance.TrendsListFirstFrameData
import com.bytedance.i18n.business.trends.performance.TrendsPerformanceKey
import com.bytedance.i18n.business.trends.settings.ITrendsLaunchSettings
import com.bytedance.i18n.business.trends.settings.ITrendsLocalSettings
import com.bytedance.i18n.business.trends.widget.TrendsWidgetService
import com.bytedance.i18n.calloflayer.core.host.LayerHost
import com.bytedance.i18n.common.secopen.service.PreloadService
import com.bytedance.i18n.common.secopen.service.provider.SecOpenTopicService
import com.bytedance.i18n.common.settings.accessors.SettingsAccessor
import com.bytedance.i18n.common_component.performance.PerformanceTracker
import com.bytedance.i18n.common_component.performance.fps.FpsCollector
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlSimple
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.collection.safeGet
import com.bytedance.i18n.sdk.core.utils.dimension.dpToPx
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.bytedance.i18n.sdk.fresco.scene.FrescoSceneInfo
import com.bytedance.i18n.sdk.fresco.util.FrescoRequestOptions
import com.bytedance.i18n.sdk.fresco.util.toFrescoUri
import com.bytedance.i18n.sdk.fresco.view.bindUrl
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.facebook.common.util.UriUtil
import com.facebook.drawee.drawable.ScalingUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.resourcePreload.PreloadResourceProvider
import com.ss.android.buzz.resourcePreload.PreloadAssetRequest
import com.ss.android.buzz.resourcePreload.toPreloadUri
import com.ss.android.buzz.settings.BuzzSettings3
import com.ss.android.buzz.util.setOnSafeClickListener
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.animator.BezierInterpolator
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.pagestate.IPageState
import com.ss.android.uilib.pagestate.PageStateListener
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.viewstub.inflateViewStub
import com.ss.android.utils.GsonProvider
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min
import kotlinx.android.synthetic.main.trends_topicgeneral_buzz_fragment_hotwords_details_layout_v2.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

class TrendsListFragment : BuzzBaseFragment(), LayerHost {
    /**
     * Scoped to the activity, so this fragment shares one view model instance with anything else
     * in the same activity that asks for it.
     */
    private val viewModel: TrendsListViewModel by activityViewModels()
    /**
     * Turns each new item list into a diff result that onDataLoaded dispatches to the adapter, so
     * only changed rows are notified.
     */
    private val dataMapper = TrendsListDiffCallback()
    private val adapter = SafeMultiTypeAdapter()
    /**
     * Reset in onCreate, then initialised with the final position in parseArguments, and handed to
     * every binder registered in setupAdapter.
     */
    private val listStore = TrendsListStore()
    private var fpsMonitor: FpsCollector? = null
    /**
     * Set in onPause and cleared on each visible callback; while it is true, the main_page
     * reset-and-reload in onUserVisibleChanged is skipped.
     */
    private var paused = false
    private var floatingBall: FrameLayout? = null
    /**
     * Height of the expanded banner area in px; the offset listener divides by it to fade the
     * toolbar, and scrollToAnchor subtracts it from the screen height.
     */
    private val expandedHeight = 124.dpToPx()
    /**
     * Stays true until the first batch gets past the early return in onDataLoaded, so the
     * first-data checkpoints are recorded for one batch only.
     */
    private val isFirstLoad = AtomicBoolean(true)
    /**
     * Id of the hot-word item to scroll to, read from the intent; 0 means no anchor was requested.
     */
    private var anchorId: Long = 0
    /**
     * When true, failing to find the anchor ends quietly instead of showing a toast.
     */
    private var ignoreAnchorMiss = false
    /**
     * Starts true when there is no anchor, so onDataLoaded skips the anchor search entirely;
     * otherwise it is set after the first batch without an error state.
     */
    private var anchorResolved = false
    /**
     * Makes the fps event carry fromAnchor = 1 only on the first report, and only when an anchor
     * was requested.
     */
    private var eventSent = false
    /**
     * Entry position; it can be replaced by the value stored in the event params and then by a
     * non-empty "position" argument.
     */
    private var position: String = "trends_list"
    private var anchorPosition = RecyclerView.NO_POSITION
    /**
     * Computed once when the fragment is built: the banner guide setting must be on, plus either
     * the join-guide config or the banner guide A/B config.
     */
    private val bannerGuideEnabled = ClassRegistry.getService(BuzzSettings3::class.java, 513, 2)
        .enableBannerGuide() && (ClassRegistry.getService(TrendsTopicParticipateBaseConfig::class.java, 299, 1)
        .enableJoinGuide() || ClassRegistry.getService(
        BuzzSettings3::class.java, 513, 2
    ).getBannerGuideAbConfig().isEnabled())
    private var recyclerScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * True only while the app bar sits fully expanded, so closing the floating ball in that state
     * brings up the banner guide at once.
     */
    private var guideAnimPending = false
    /**
     * Non-null while a delayed banner guide show is pending or has already run; showBannerGuide
     * only starts a new one when it is null, and collapsing the app bar cancels it and sets it
     * back to null.
     */
    private var bannerGuideJob: Job? = null
    /**
     * Pending 3-second restore of the floating ball; a new drag cancels it.
     */
    private var scrollJob: Job? = null
    /**
     * True after a downward scroll has slid the ball aside; a click or the idle timer slides it
     * back.
     */
    private var floatingBallHidden = false

    /**
     * The views are looked up through view?, so calling this before the view exists passes nulls
     * to ImmersionBar.
     */
    override fun initImmersionBar() {
        ImmersionBar.setTitleBar(
            this,
            view?.findViewById<SSTextView>(R.id.hotwords_title),
            view?.findViewById<View>(R.id.toolbar_back),
            view?.findViewById<ImageView>(R.id.back)
        )
        ImmersionBar.setTitleBarMarginTop(
            this,
            view?.findViewById<ImageView>(R.id.banner_image),
            view?.findViewById<Toolbar>(R.id.toolbar)
        )
        ImmersionBar.with(this)?.statusBarDarkFont(true)?.autoDarkModeEnable(true)?.init()
    }

    override fun getPageName(): String = "TrendsListFragment_legacy"

    /**
     * Stamps every search, click, show and source parameter with the fixed trends_list value.
     */
    override fun fillEventParams(helper: EventParamHelper) {
        with(eventParamHelper) {
            putSingleParam("search_position", "trends_list")
            putSingleParam("helo_trends_click_position", "trends_list")
            putSingleParam("helo_trends_show_position", "trends_list")
            putSingleParam("topic_click_position", "trends_list")
            putSingleParam("enter_from", "trends_list")
            putSingleParam("source_position", "trends_list")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared before any view or binder can use the store.
        listStore.reset()
        // Begins the session that the checkpoints below and endSession in onDestroy report
        // against, all under the same key type.
        PerformanceTracker.beginSession(TrendsPerformanceKey())
        PerformanceTracker.recordCheckpoint(
            TrendsPerformanceKey(),
            "trends_list_fragment_oncreate"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PerformanceTracker.recordCheckpoint(
            TrendsPerformanceKey(),
            "trends_list_fragment_onviewcreated"
        )

        // Parse anchor parameters from intent
        anchorId = activity?.intent?.getLongExtra("anchor_id", 0) ?: 0
        ignoreAnchorMiss =
            activity?.intent?.getIntExtra("ignore_anchor_miss", 0) == 1
        // With no anchor there is nothing to resolve, so the flag starts out set.
        anchorResolved = anchorId == 0L

        // Record the entry position in the event params
        activity?.intent?.getStringExtra("position")?.let {
            eventParamHelper.putSingleParam("enter_trends_list_position", it)
        }
        eventParamHelper.getParam("enter_trends_list_position")?.let {
            position = it
        }

        val extraParams = activity?.intent?.getStringExtra("extra_params")

        // Order matters: parseArguments fixes position and initialises listStore before
        // setupAdapter gives position to the binders, and the observer is attached before any load
        // is triggered.
        parseArguments()
        setupAdapter()
        setupRecyclerView()
        setupFps()
        setupSwipeRefresh()

        observeData()

        // Load initial data with parameters if present
        when {
            extraParams.isNullOrEmpty() -> {
                if (anchorId != 0L) refreshWithPosition() else refreshData()
            }
            else -> refreshWithPosition(extraParams)
        }
        // For main_page the enter event is sent from onUserVisibleChanged instead, once per return
        // to visibility.
        if (position != "main_page") {
            AsyncEventDispatcher.dispatch(TrendsEvents.EnterTrendsListEvent(eventParamHelper))
        }
    }

    override fun onUserVisibleChanged(isVisibleToUser: Boolean, isVisibleChanged: Boolean) {
        super.onUserVisibleChanged(isVisibleToUser, isVisibleChanged)
        // On main_page, becoming visible again without a pause in between (a tab switch, for
        // example) scrolls to the top, expands the app bar and reloads; returning from onPause
        // only clears the flag.
        if (isVisibleToUser) {
            if (position == "main_page" && !paused) {
                hotwords_recyclerview.scrollToPosition(0)
                hotwords_appbar.setExpanded(true)
                refreshWithPosition()

                AsyncEventDispatcher.dispatch(TrendsEvents.EnterTrendsListEvent(eventParamHelper))
            }

            if (bannerGuideEnabled) {
                // Switch to banner guide
                switchToBannerGuide()
            }

            paused = false

            // Waits 50 ms before asking for the widget pin guide.
            lifecycleScope.launch {
                delay(50)
                openTrendsWidget()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    /**
     * The spinner is turned off again by onDataLoaded when the observer delivers the result.
     */
    private fun refreshData() {
        swipe_refresh_layout.isRefreshing = true
        viewModel.refreshTrends()
    }

    /**
     * This parameter hides the position field; a null value asks the view model to load without
     * extra parameters.
     */
    private fun refreshWithPosition(position: String? = null) {
        swipe_refresh_layout.isRefreshing = true
        viewModel.loadTrendsWithParams(position)
    }

    private fun observeData() {
        viewModel.trendsList.observe(viewLifecycleOwner) { items ->
            onDataLoaded(items)
        }
    }

    private fun parseArguments() {
        // Only a non-empty argument replaces the position worked out from the intent.
        arguments?.getString("position")?.let {
            if (it.isNotEmpty()) {
                position = it
            }
        }
        // Both the store and the view model get the final position, which setupAdapter later hands
        // to the binders.
        listStore.init(position)
        viewModel.reportPosition(position)

        // On main_page there is no screen to leave, so the back button is hidden.
        if (position == "main_page") {
            back.visibility = View.GONE
        }
        loadBannerImage()

        // Debounced so that quick repeated taps do not finish the activity more than once; a null
        // view is ignored.
        back.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    activity?.finish()
                }
            }
        })

        // Removed again in onDestroyView so the listener does not outlive the view.
        hotwords_appbar.addOnOffsetChangedListener(offsetListener)

        // Binds the guide bar content first, then decides whether to inflate the floating ball.
        if (bannerGuideEnabled) {
            bindBannerGuide()
            updateBannerGuide()
        }
    }

    /**
     * Load header banner URL from local assets
     */
    private suspend fun loadHeaderBannerUrl(): String? = withContext(ThreadPools.ioDispatcher()) {
        try {
            val currentLanguage = LanguageManager.getLocale().language.toLowerCase()
            val stream = ClassRegistry.getService(PreloadResourceProvider::class.java, 580, 2)
                .getPreloadFileAsStream("trends/trends_header_config.json") ?: return@withContext null
            // use closes the stream once the map has been read, whether or not parsing succeeds.
            stream.use {
                val reader = JsonReader(InputStreamReader(it, "UTF-8"))
                val headerMap = GsonProvider.getDefaultGson().fromJson<HashMap<String, String>>(reader, object : TypeToken<HashMap<String, String>>() {}.type)
                headerMap[currentLanguage]
            }
        } catch (e: Exception) {
            CoreUtils.logger.logException(e)
            null
        }
    }

    /**
     * Runs on the main dispatcher; the coroutine suspends while loadHeaderBannerUrl reads on IO
     * and then updates the view here.
     */
    private fun loadBannerImage() {
        lifecycleScope.launch(ThreadPools.mainDispatcher()) {
            val localHeader = loadHeaderBannerUrl()
            if (localHeader != null) {
                // A locally configured URL takes priority; if no preload URI can be built from it,
                // the coroutine ends and no banner is loaded at all.
                val uri = PreloadAssetRequest(
                    localHeader,
                    "https://cdn.example/origin/trends_banner_placeholder"
                ).toPreloadUri() ?: return@launch
                banner_image.loadImage(
                    uri,
                    imageRequestConfig = { setResizeOptions(FrescoRequestOptions.resizeOptions) },
                    hierarchyConfig = { setPlaceholderImage(R.drawable.pz) },
                    sceneInfo = FrescoSceneInfo.create("trends", frescoViewId = "trends_banner_image")
                )
            } else {
                // With no local entry, the banner URL from launch settings is used, falling back
                // to the fixed default URL when settings give none.
                banner_image.bindUrl(
                    SettingsAccessor.obtain(ITrendsLaunchSettings::class).getTopicBannerConfig().getBannerUrl()
                        ?: "https://cdn.example/origin/trends_banner_placeholder",
                    hierarchyConfig = { setPlaceholderImage(R.drawable.pz) }
                )
            }
        }
    }

    private fun bindBannerGuide() {
        val bannerGuideConfig = ClassRegistry.getService(BuzzSettings3::class.java, 513, 2).getBannerGuideConfig()
        // With no guide config, the guide bar keeps its layout defaults and has no click handler.
        bannerGuideConfig ?: return

        val guideIconUrl = bannerGuideConfig.getGuideIconUrl()
        // An empty or missing icon URL falls back to the bundled drawable, which is also the
        // placeholder.
        val uri = if (guideIconUrl.isNullOrEmpty()) {
            UriUtil.getUriForResourceId(R.drawable.ay6)
        } else {
            guideIconUrl.toFrescoUri()
        }
        iv_banner_guide_icon.loadImage(uri, hierarchyConfig = {
            setPlaceholderImage(R.drawable.ay6, ScalingUtils.ScaleType.CENTER_INSIDE)
        })

        tv_banner_guide_text.text = bannerGuideConfig.getGuideText()

        banner_guide.setOnSafeClickListener {
            // A missing schema is passed on as an empty string.
            openUrlSimple(bannerGuideConfig.getSchema() ?: "")
        }
    }

    /**
     * Inflates and shows the floating ball only while the local NeedShow flag is false; closing
     * the ball sets that flag to true, so after a close the ball never appears again.
     */
    private fun updateBannerGuide() {
        if (SettingsAccessor.obtainLocal(ITrendsLocalSettings::class).getBannerGuideNeedShow()) {
            return
        }

        // view!! is safe here only because this runs from onViewCreated, after the view exists.
        floatingBall = view!!.findViewById<ViewStub>(R.id.floating_ball).inflateViewStub() as FrameLayout?
        val floatingIconUrlConfig = ClassRegistry.getService(BuzzSettings3::class.java, 513, 2)
            .getBannerGuideConfig()?.getFloatingIconUrl()
        val uri = if (floatingIconUrlConfig.isNullOrEmpty()) UriUtil.getUriForResourceId(
            R.drawable.ay_
        ) else floatingIconUrlConfig.toFrescoUri()
        iv_floating_ball.loadImage(uri, hierarchyConfig = {
            setPlaceholderImage(R.drawable.ay_, ScalingUtils.ScaleType.CENTER_INSIDE)
        })
        val objBanner = ClassRegistry.getService(TrendsTopicParticipateBaseConfig::class.java, 299, 1)

        // Reports the floating ball as a "popup" guide impression with the join button texts from
        // config.
        sendEvent(objBanner.let {
            TrendsJoinButtonEvent(
                source = "trends_list",
                guideType = "popup",
                buttonTest = it.getButtonText(),
                guideText = it.getGuideText(),
                reminderText = it.getReminderText()
            )
        })

        // scroll listener for floating ball show/hide
        hotwords_recyclerview.addOnScrollListener(floatingBallScrollListener)

        showFloatingBall()
    }

    /**
     * A downward scroll slides the ball 40 dp to the right at half opacity, once per hide.
     * Scrolling up does not bring it back; the idle timer or a click on the ball does that.
     */
    private val floatingBallScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (!floatingBallHidden && dy > 0) {
                floatingBallHidden = true
                floatingBall?.animate()
                    ?.alpha(0.5f)
                    ?.translationX(40.dpToPx())
                    ?.setInterpolator(BezierInterpolator(0.33f, 0.0f, 0.67f, 1.0f))
                    ?.setDuration(360)
                    ?.start()
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                // Only a ball that has been hidden needs restoring; it comes back 3 seconds after
                // scrolling settles.
                RecyclerView.SCROLL_STATE_IDLE -> {
                    if (!floatingBallHidden) {
                        return
                    }
                    scrollJob = lifecycleScope.launch(ThreadPools.mainDispatcher()) {
                        delay(3000)
                        floatingBallHidden = false
                        floatingBall?.animate()
                            ?.alpha(1f)
                            ?.translationX(0f)
                            ?.setInterpolator(BezierInterpolator(0.33f, 0.0f, 0.67f, 1.0f))
                            ?.setDuration(360)
                            ?.start()
                    }
                }

                // Starting a new drag cancels the pending restore, so the ball stays aside while
                // the user keeps scrolling.
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    scrollJob?.cancel()
                }

                else -> {

                }
            }
        }
    }

    private fun switchToBannerGuide() {
        // Goes ahead only while the guide bar is still GONE and NeedShow is true, which is the
        // state after the user has closed the floating ball.
        if (banner_guide.visibility != View.GONE || !SettingsAccessor.obtainLocal(ITrendsLocalSettings::class).getBannerGuideNeedShow()
        ) {
            return
        }

        // show guide
        if (SettingsAccessor.obtainLocal(ITrendsLocalSettings::class).getBannerGuideNeedAnim()) {
            showBannerGuide()
        } else {
            banner_guide?.visibility = View.VISIBLE
        }

        //hide floating ball
        floatingBall?.visibility = View.GONE

        val objBanner = ClassRegistry.getService(TrendsTopicParticipateBaseConfig::class.java, 299, 1)

        // Reports the guide bar as a "bar" impression with the same config texts as the popup.
        sendEvent(objBanner.let {
            TrendsJoinButtonEvent(
                source = "trends_list",
                guideType = "bar",
                buttonTest = objBanner.getButtonText(),
                guideText = objBanner.getGuideText(),
                reminderText = objBanner.getReminderText()
            )
        })
    }

    /**
     * Schedules the slide-in 500 ms later; if the app bar leaves the fully expanded state first,
     * the offset listener cancels the job. In that case the NeedAnim flag is still set, so the
     * next attempt animates again.
     */
    private fun showBannerGuide() {
        if (bannerGuideJob == null) {
            bannerGuideJob = lifecycleScope.launch(ThreadPools.mainDispatcher()) {
                delay(500)
                SettingsAccessor.obtainLocal(ITrendsLocalSettings::class).setBannerGuideNeedAnim(false)

                // show guide
                banner_guide.translationY = 26.dpToPx()
                banner_guide?.visibility = View.VISIBLE
                banner_guide.animate()
                    .translationY(0f)
                    .setInterpolator(BezierInterpolator(0.33f, 0.0f, 0.67f, 1.0f))
                    .setDuration(300)
                    .start()
            }
        }
    }

    private fun showFloatingBall() {
        floatingBall?.setOnSafeClickListener {
            // A click on a ball that is aside only brings it back; a click on a fully shown ball
            // opens the guide schema.
            if (floatingBallHidden) {
                floatingBallHidden = false
                floatingBall?.animate()
                    ?.alpha(1f)
                    ?.translationX(0f)
                    ?.setInterpolator(BezierInterpolator(0.33f, 0.0f, 0.67f, 1.0f))
                    ?.setDuration(360)
                    ?.start()
            } else {
                ClassRegistry.getService(BuzzSettings3::class.java, 513, 2)
                    .getBannerGuideConfig()?.getSchema()?.let(::openUrlSimple)
            }
        }

        // Closing fades the ball out over 140 ms and then removes it from layout, and it saves
        // NeedShow = true, which stops updateBannerGuide from showing it again and lets
        // switchToBannerGuide proceed.
        iv_close.setOnSafeClickListener {
            floatingBall?.animate()
                ?.alpha(0f)
                ?.setDuration(140)
                ?.withEndAction { floatingBall?.visibility = View.GONE }
                ?.start()

            // set BannerGuideNeedShow to true
            SettingsAccessor.obtainLocal(ITrendsLocalSettings::class).setBannerGuideNeedShow(true)

            // remove scroll listener
            hotwords_recyclerview.removeOnScrollListener(floatingBallScrollListener)

            // If the app bar is fully expanded right now, the guide bar is shown straight away
            // instead of waiting for the next offset change.
            if (guideAnimPending) {
                // show banner guide
                showBannerGuide()
            }
        }
    }

    private val offsetListener = object : AppBarLayout.OnOffsetChangedListener {
        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
        // collapses. For example, with a 600 px bar the title shows and the back icon changes once
        // the offset reaches -300.
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            if (verticalOffset <= -appBarLayout.height / 2) {
                hotwords_title.visibility = View.VISIBLE
                back.setImageResource(R.drawable.a_s)
            } else {
                hotwords_title.visibility = View.GONE
                back.setImageResource(R.drawable.a_u)
            }
            // Pull-to-refresh is allowed only when the app bar is fully expanded.
            swipe_refresh_layout.isEnabled = verticalOffset >= 0

            // Fades the toolbar in with the scroll. For example, with expandedHeight at 248 px, an
            // offset of -124 gives alpha 0.5, and the shadow appears from about -224 px (alpha
            // 0.9) onwards.
            toolbar_back.alpha = -verticalOffset / expandedHeight
            if (toolbar_back.alpha >= 0.9f) {
                title_shadow.visibility = View.VISIBLE
            } else {
                title_shadow.visibility = View.INVISIBLE
            }

            if (!bannerGuideEnabled) {
                return
            }

            // Reaching full expansion marks the guide as pending and tries to show it; any other
            // offset cancels a pending delayed show.
            if (verticalOffset == 0) {
                guideAnimPending = true
                switchToBannerGuide()
            } else {
                guideAnimPending = false
                bannerGuideJob?.cancel()
                bannerGuideJob = null
            }
        }
    }

    override fun onDestroyView() {
        // Detached before super so that the listener does not touch synthetic views after the view
        // is gone.
        hotwords_appbar.removeOnOffsetChangedListener(offsetListener)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the session begun in onCreate and reports the final entry position.
        PerformanceTracker.endSession(TrendsPerformanceKey(), TrendsListFirstFrameData(position))
    }

    private fun openTrendsWidget() {
        // A value of 0 means no widget guide is pending.
        if (viewModel.takePendingPosition() == 0L) {
            return
        }
        activity?.let {
            val trendsWidget =
                ClassRegistry.getService(TrendsWidgetService::class.java, 119, 1)

            // Asks the widget service to show its pin guide for the hot topic list in the default
            // style, using the host activity.
            trendsWidget.requestPinWidgetGuide(it, "hot_topic_list", null, null, TrendsWidgetService.PinWidgetGuideType.DEFAULT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates the layout whose synthetic view references the rest of this class relies on.
        return inflater.inflate(R.layout.trends_topicgeneral_buzz_fragment_hotwords_details_layout_v2, container, false)
    }

    private fun setupSwipeRefresh() {
        // The banner image is set as the view that scales during the pull, and the spinner sits 66
        // dp from the top.
        swipe_refresh_layout.setScaleView(banner_image)
        swipe_refresh_layout.setSize(SwipeRefreshLayout.DEFAULT)
        swipe_refresh_layout.setRefreshOffset(false, 66.dpToPx().toInt())
        swipe_refresh_layout.setOnRefreshListener {
            // When offline, shows a toast, stops the spinner and replaces the whole list with a
            // single error-state row, whose binder offers retry. Because the adapter is then
            // non-empty, later empty or error batches are dropped by onDataLoaded until a good
            // batch arrives.
            if (!CoreUtils.network.isNetworkAvailable()) {
                activity?.let {
                    ToastUtils.showMessage(it.resources.getString(R.string.bc8), Toast.LENGTH_SHORT)
                }
                swipe_refresh_layout.isRefreshing = false
                val newList = ArrayList<Any>()
                newList.add(
                    CommentLoadErrorState(
                        IPageState.PageState.PageState_ERROR
                    )
                )
                adapter.items = newList
                adapter.notifyDataSetChanged()
                return@setOnRefreshListener
            }
            // When online, reloads without extra parameters and leaves the spinner running until
            // onDataLoaded clears it.
            viewModel.loadTrendsWithParams()
        }
    }

    /**
     * Maps each model class to its binder, all of them sharing listStore; position must already be
     * final here, which is why parseArguments runs first.
     */
    private fun setupAdapter() {
        adapter.run {
            register(
                BuzzHotWordsData::class.java,
                TrendsHotWordsViewBinder(viewModel, eventParamHelper, listStore, position)
            )
            register(TrendsCreateTopicFilter::class.java, TrendsCreateTopicViewBinder(listStore))
            register(TrendsHotWordsItem::class.java, TrendsTopicViewBinder(listStore))
            register(TrendsTopicItem::class.java, TrendsTopicItemViewBinder(listStore))
            register(
                CommentLoadErrorState::class.java, TrendsPageStateItemViewBinder(
                    listStore,
                    position, object : PageStateListener {
                        // The error row's retry reloads without extra parameters and shows the
                        // spinner.
                        override fun onRetry() {
                            refreshWithPosition()
                        }
                    })
            )
        }
    }

    private fun setupRecyclerView() {
        hotwords_recyclerview.adapter = adapter
        // With no item animator, the notifyItemChanged calls that flip the anchor highlight redraw
        // the row directly, without the default change animation.
        hotwords_recyclerview.itemAnimator = null
        // The layout manager is the one that scrollToAnchor's smoothScrollToPosition goes through.
        hotwords_recyclerview.layoutManager = CenterScrollLinearLayoutManager(hotwords_recyclerview.context)
    }

    private fun setupFps() {
        // Without an activity there is no fps monitor and no scroll tracking.
        val activity = activity ?: return
        fpsMonitor = FpsCollector(activity, "trends_list").apply {
            setCallback(object : FpsCollector.FpsEventSendCallBack {
                override fun onReport(fps: Double, lagCount: Long, aggFps: Long, scene: String) {
                    // 1 only for the first report of a page opened with an anchor
                    val fromAnchor = if (!eventSent && anchorId != 0L) 1 else 0
                    eventSent = true
                    sendEvent(TrendsFpsEvent(fps, position, fromAnchor))
                }
            })
        }

        // Removes any listener left from an earlier setup, so repeated calls do not stack
        // listeners.
        recyclerScrollListener?.let {
            hotwords_recyclerview.removeOnScrollListener(it)
        }

        recyclerScrollListener = object : RecyclerView.OnScrollListener() {
            private val touchSlop: Int =
                ViewConfiguration.get(activity).scaledTouchSlop

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Tracking starts only on steps larger than the touch slop. For example, with a 16
                // px slop, a 10 px step does not start it and a 20 px step does.
                if (abs(dy) > touchSlop) {
                    fpsMonitor?.startTracking()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Each idle state closes a measuring window, so fps is sampled only while the list
                // is really moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fpsMonitor?.stopTracking()
                }
            }
        }

        hotwords_recyclerview.addOnScrollListener(recyclerScrollListener!!)
    }

    private fun onDataLoaded(items: List<TrendsBaseModel>) {
        if (isFirstLoad.get()) {
            PerformanceTracker.recordCheckpoint(
                TrendsPerformanceKey(),
                "trends_list_first_data_get"
            )
        }

        // The spinner stops for every delivered batch, including ones that are dropped below.
        swipe_refresh_layout?.isRefreshing = false
        val errorStates = items.filterIsInstance<CommentLoadErrorState>()
            .filter { it.pageState == IPageState.PageState.PageState_ERROR }
        // Once rows are on screen, an empty batch or one holding an error state is ignored and the
        // current rows stay; on a first load the error row is shown instead.
        if ((items.isEmpty() || errorStates.isNotEmpty())
            && adapter.items.isNotEmpty()
        ) {
            return
        }
        // Locate anchor if provided
        if (anchorId != 0L && !anchorResolved) {
            for (i in items.indices) {
                val item = items[i]
                if (item is BuzzHotWordsData) {
                    val id = item.id
                    if (id != null && id == anchorId) {
                        anchorPosition = i
                    }
                }
            }
        }
        adapter.items = items
        // The diff from dataMapper decides which adapter rows get change notifications.
        dataMapper.map(items).calculateDiff().dispatchUpdatesTo(adapter)
        if (isFirstLoad.get()) {
            PerformanceTracker.recordCheckpoint(
                TrendsPerformanceKey(),
                "trends_list_first_data_end"
            )
        }
        // Flips only once, after the first accepted batch.
        isFirstLoad.compareAndSet(true, false)

        // A positive preload count from settings wins; otherwise the reader-stay feature supplies
        // it. For example, with a setting of 0 and a feature count of 3, only the first three rows
        // are considered.
        val preloadCount = if (ClassRegistry.getService(BuzzSettings3::class.java, 513, 2).getTopicPreloadConfig()
                .getPreloadCount() > 0
        ) {
            ClassRegistry.getService(BuzzSettings3::class.java, 513, 2).getTopicPreloadConfig()
                .getPreloadCount()
        } else {
            ClassRegistry.getService(ReaderStayFeature::class.java, 724, 1).topicPreloadCount()
        }

        // Only hot-word rows with an id are preloaded; other row types inside the window still use
        // up slots.
        items.subList(0, min(items.size, preloadCount))
            .filterIsInstance<BuzzHotWordsData>()
            .forEach {
                // The first registered topic_detail service that is a TopicDetailPreloader
                // prefetches the topic, and then PreloadService queues a detail query keyed by the
                // topic id string, with a transformer for that topic.
                val topicId = it.id ?: return@forEach
                (ClassRegistry.iterateServices(SecOpenTopicService::class.java, 517, 2)
                    .asSequence()
                    .firstOrNull { service ->
                        service.getServiceKey() == "topic_detail" && service is TopicDetailPreloader
                    } as? TopicDetailPreloader)?.prefetch(topicId.toString())

                PreloadService.preload(
                    topicId.toString(),
                    "topic_detail",
                    arrayOf(
                        TopicQueryParams(topicId, null),
                        TopicQueryStrategy()
                    ),
                    TopicDataTransformer(topicId)
                )
            }

        // Every accepted batch resets the list to the top, before any anchor scroll.
        hotwords_recyclerview.scrollToPosition(0)

        // The anchor is resolved once, on the first batch without an error state; later refreshes
        // neither scroll nor toast again.
        if (!anchorResolved && errorStates.isEmpty()) {
            anchorResolved = true
            if (anchorPosition != RecyclerView.NO_POSITION) {
                scrollToAnchor()
            } else if (!ignoreAnchorMiss) {
                ToastUtils.showResource(R.string.av, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * Collapses the app bar and scrolls only when the anchor would fall below the middle of what
     * fits on screen, then flashes the anchor row's highlight.
     */
    private fun scrollToAnchor() {
        val context: Context = activity ?: return
        // At density 1, a 24 px status bar gives a 72 px toolbar; on an 800 px screen that leaves
        // 800 - 72 - 124 = 604 px, which fits floor(604 / 64) = 9 rows.
        val toolbarHeight =
            UIUtils2.getStatusBarHeight(context) + 48.dpToPx()
        val availableHeight =
            UIUtils2.getScreenHeight(context) - toolbarHeight - expandedHeight
        val visibleItemCount =
            floor((availableHeight / 64.dpToPx()).toDouble())
                .toFloat()
        // With 9 visible rows the threshold is ceil(4.5) = 5, so an anchor at index 6 collapses
        // the bar and, 100 ms later, smooth-scrolls; an index up to 5 is already in view.
        if (anchorPosition > ceil(visibleItemCount / 2.0)) {
            hotwords_appbar.setExpanded(false)
            launch {
                delay(100)
                hotwords_recyclerview.smoothScrollToPosition(anchorPosition)
            }
        }

        // After 500 ms the row is marked as anchor so its binder can play the highlight, and about
        // 2.4 s later it is unmarked; the row is looked up again by index each time.
        launch {
            delay(500)
            // Show animation by toggling isAnchor
            (adapter.items.safeGet(anchorPosition) as? BuzzHotWordsData)?.let {
                it.isAnchor = true
                adapter.notifyItemChanged(anchorPosition)
            }
            delay(2440)
            (adapter.items.safeGet(anchorPosition) as? BuzzHotWordsData)?.let {
                it.isAnchor = false
                adapter.notifyItemChanged(anchorPosition)
            }
        }
    }

    companion object
}
