/*
 * Shows a trends list in a RecyclerView with pull-to-refresh, fed by one of two view models built
 * with the same trend-type factory: an activity-scoped one when the "use_first_load" argument is
 * set, and a fragment-scoped one otherwise. Loads start from onViewCreated, from the refresh
 * gesture or the retry item, or from a sticky redirect action that may carry an anchor id to
 * scroll to and highlight. renderList is where every item list lands: it fills the adapter,
 * records performance checkpoints, starts topic preloads and scrolls either to the anchor or to
 * the top. The subKey string, rebuilt by refreshKey, is passed to the impression tracker, the item
 * delegates, the performance session and the FPS event.
 */
package com.bytedance.i18n.business.trends.multilist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.base.api.reader.ReaderStayFeature
import com.bytedance.i18n.business.trends.action.TrendsListFragmentV2RedirectAction
import com.bytedance.i18n.business.trends.list.CenterScrollLinearLayoutManager
import com.bytedance.i18n.business.trends.list.TrendsListDiffCallback
import com.bytedance.i18n.business.trends.list.event.TrendsListShowEvent
import com.bytedance.i18n.business.trends.list.impression.ImpressionTracker
import com.bytedance.i18n.business.trends.list.preload.TopicPreloadTransformer
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.bytedance.i18n.business.trends.model.TrendsBaseModel
import com.bytedance.i18n.business.trends.multilist.ui.HotWordsDelegate
import com.bytedance.i18n.business.trends.multilist.ui.LynxTrendsDelegate
import com.bytedance.i18n.business.trends.multilist.ui.PageStateDelegate
import com.bytedance.i18n.business.trends.multilist.ui.TopicEntryDelegate
import com.bytedance.i18n.business.trends.performance.TrendsListFirstFrameData
import com.bytedance.i18n.business.trends.performance.TrendsListPerformancePage
import com.bytedance.i18n.business.trends.widget.TrendsWidgetService
import com.bytedance.i18n.business.topic.framework.feature.TopicDetailFeature
import com.bytedance.i18n.business.topic.framework.model.TopicQueryParams
import com.bytedance.i18n.business.topic.framework.model.TopicQueryStrategy
import com.bytedance.i18n.calloflayer.core.host.LayerHost
import com.bytedance.i18n.common.secopen.service.PreloadService
import com.bytedance.i18n.common.secopen.service.entry.PreloadEntry
import com.bytedance.i18n.common_component.performance.PerformanceTracker
import com.bytedance.i18n.common_component.performance.fps.FpsCollector
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.collection.CollectionUtils
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.buzz.settings.BuzzSettings3
import com.ss.android.buzz.util.SimpleImpressionEventHelperManager
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import com.ss.android.uilib.pagestate.IPageState
import com.ss.android.uilib.pagestate.PageStateListener
import com.ss.android.uilib.toast.ToastUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class TrendsListFragment : BuzzBaseFragment(), LayerHost {

    /**
     * Anchor state, written together by setLoadParams and read by renderList and the FPS callback;
     * a targetId of 0 means the load has no anchor.
     */
    private var targetId = 0L
    private var highlight = false
    private var shouldShowToast = false
    private var noTarget = false

    /**
     * Scoped to the activity, so the instance is shared through the activity's ViewModelStore
     * rather than owned by this fragment; a missing arguments bundle gives trend type 0.
     */
    private val firstLoadViewModel by activityViewModels<TrendsMultiListViewModel> {
        TrendsViewModelFactory(arguments?.getInt(KEY_TREND_TYPE) ?: 0)
    }
    /**
     * Scoped to this fragment; it serves refreshes, tab loads and redirect loads.
     */
    private val trendsViewModel by viewModels<TrendsMultiListViewModel> {
        TrendsViewModelFactory(arguments?.getInt(KEY_TREND_TYPE) ?: 0)
    }
    private val dataTransformer = TrendsListDiffCallback()

    private val adapter = SafeMultiTypeAdapter()
    /**
     * Replaced in onCreate by refreshKey(""), so with trend type 3 it reads "sub_3_" from then on.
     */
    private var subKey = "sub_"

    private val impressionTracker = ImpressionTracker()

    private var fpsMonitor: FpsCollector? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Stays true until the first renderList that reaches the adapter, so the first-data
     * checkpoints are recorded only once.
     */
    private val isFirstData = AtomicBoolean(true)

    /**
     * Held true for 500 ms after a redirect action is handled, so that onViewCreated skips its own
     * requestRefresh while it is set.
     */
    private var isLoaded = false
    /**
     * Cleared once the first load has been decided, either in onViewCreated or by the first
     * redirect action, so that later actions always go through loadTrends.
     */
    private var allowInitialLoad = true

    /**
     * Tags events with "trends_list" as the click, show and source position, and with the tab key
     * argument as view_tab.
     */
    override fun initEventParams(helper: EventParamHelper) {
        with(eventParamHelper) {
            putParam("helo_trends_click_position", "trends_list")
            putParam("helo_trends_show_position", "trends_list")
            putParam("topic_click_position", "trends_list")
            putParam("enter_from", "trends_list")
            putParam("source_position", "trends_list")
            putParam("view_tab", arguments?.getString(KEY_TAB_KEY))
        }
    }

    fun loadTrends(
        extraParams: String? = null,
        anchorId: Long = 0L,
        enhancedAnim: Boolean = false,
        ignoreAnchorMiss: Boolean = false
    ) {
        // The anchor parameters are stored before the request so that renderList can use them when
        // the data arrives; calling with the defaults clears any earlier anchor.
        setLoadParams(anchorId, enhancedAnim, ignoreAnchorMiss)
        val activity = activity
        if (activity != null) {
            // Resets the activity's impression helper so that items reloaded by this request are
            // counted again.
            SimpleImpressionEventHelperManager.getHelper(activity).reset()
        }
        view?.findViewById<SwipeRefreshLayoutCustom>(R.id.swipe_refresh_layout)?.apply {
            isRefreshing = true
        }
        trendsViewModel.refreshWithParams(extraParams)
    }

    override fun onVisibilityChanged(visible: Boolean, userVisible: Boolean) {
        super.onVisibilityChanged(visible, userVisible)
        // Shows the hot-topic widget prompt 50 ms after the fragment becomes visible, off the
        // visibility callback.
        if (visible) {
            lifecycleScope.launch {
                delay(50)
                showHotTopicWidget()
            }
        }
    }

    private fun registerActions() {
        // Does nothing when the fragment has no activity. The consumer is sticky, and onAction
        // ignores actions whose trendType differs from this fragment's argument.
        PageHelper.getActionDispatcher(activity ?: return)?.registerConsumer(
            TrendsListFragmentV2RedirectAction::class.java,
            object : HeloActionConsumer<TrendsListFragmentV2RedirectAction>() {
                override fun isSticky(): Boolean {
                    return true
                }

                override fun onAction(action: TrendsListFragmentV2RedirectAction) {
                    if (action.trendType != arguments?.getInt(KEY_TREND_TYPE)) return
                    isLoaded = true
                    lifecycleScope.launch {
                        delay(500)
                        isLoaded = false
                    }
                    // The position is folded into subKey for the duration of this load, and
                    // refreshKey("") restores the plain key afterwards. Both calls also ask the
                    // view model to loadTrendsByPosition.
                    refreshKey(action.position)
                    // A first-load fragment only records the anchor, because observeFirstLoad
                    // supplies its data. A first action with no extra params and no anchor falls
                    // back to the tab load. Every other case, such as anchor 42, reloads with the
                    // action's parameters.
                    if (allowInitialLoad && arguments?.getBoolean("use_first_load") == true) {
                        setLoadParams(action.anchorId, action.enhancedAnim, action.ignoreAnchorMiss)
                    } else if (allowInitialLoad && action.extraParams.isNullOrEmpty() && action.anchorId == 0L) {
                        requestRefresh()
                    } else {
                        loadTrends(action.extraParams, action.anchorId, action.enhancedAnim, action.ignoreAnchorMiss)
                    }
                    allowInitialLoad = false
                    refreshKey("")
                }
            }
        )
    }

    private fun setupRefresh() {
        requireView().findViewById<SwipeRefreshLayoutCustom>(R.id.swipe_refresh_layout)
            .setOnRefreshListener {
                // When offline, a toast is shown, the spinner is stopped and the whole list is
                // replaced by a single error page-state item. Retrying that item calls loadTrends
                // again.
                if (!CoreUtils.network.isAvailable()) {
                    activity?.apply { ToastUtils.showMessage(resources.getString(R.string.bc8), 0) }
                    requireView().findViewById<SwipeRefreshLayoutCustom>(R.id.swipe_refresh_layout).isRefreshing = false
                    val listData = ArrayList<Any>()
                    listData.add(
                        PageStateItemModel(IPageState.PageState.PageState_ERROR)
                    )
                    adapter.setItems(listData)
                    adapter.notifyDataSetChanged()
                } else {
                    loadTrends()
                }
            }
    }

    private fun observeFirstLoad() {
        // A null value is ignored. An empty shared result triggers a load through the fragment
        // view model, whose items observer then renders the result.
        firstLoadViewModel.items.observe(viewLifecycleOwner, {
            if (it == null) return@observe
            if (it.isEmpty()) {
                loadTrends()
            } else {
                renderList(it)
            }
        })
    }

    /**
     * Shows the spinner and asks the fragment view model for its tabs. The spinner is cleared when
     * renderList runs.
     */
    private fun requestRefresh() {
        view?.findViewById<SwipeRefreshLayoutCustom>(R.id.swipe_refresh_layout)?.apply {
            isRefreshing = true
        }
        trendsViewModel.loadTabs()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the current subKey. Because onAction ends with refreshKey(""), this matches the key
        // the session began with in onCreate.
        PerformanceTracker.endSession(
            TrendsListPerformancePage(subKey),
            TrendsListFirstFrameData(subKey)
        )
    }

    private fun observeData() {
        trendsViewModel.tabs.observe(viewLifecycleOwner, {
        })
        // Only non-null item lists reach renderList.
        trendsViewModel.items.observe(viewLifecycleOwner, {
            if (it != null) {
                renderList(it)
            }
        })
    }

    private fun showHotTopicWidget() {
        // The widget request is made only when the view model reports a nonzero pending timestamp
        // and the fragment still has an activity.
        if (trendsViewModel.consumePendingTimestamp() != 0L) {
            ClassRegistry.getService(TrendsWidgetService::class.java, 119, 1)
                .requestAddWidget(activity ?: return, "hot_topic_list").execute()
        }
    }

    /**
     * Maps each of the four model classes to its delegate. Each delegate receives subKey as it
     * stands at registration time, so a later change made by refreshKey is not passed to it.
     */
    private fun registerItemTypes() {
        adapter.register(
            BuzzHotWordsData::class.java,
            HotWordsDelegate(trendsViewModel, eventParamHelper, impressionTracker, subKey)
        )
        adapter.register(
            TopicEntryItemModel::class.java,
            TopicEntryDelegate(activity, eventParamHelper, impressionTracker, subKey)
        )
        adapter.register(
            PageStateItemModel::class.java,
            PageStateDelegate(
                impressionTracker,
                subKey,
                object : PageStateListener {
                    override fun onRetry() {
                        loadTrends()
                    }
                }
            )
        )
        adapter.register(
            LynxItemModel::class.java,
            LynxTrendsDelegate(this, eventParamHelper, impressionTracker, subKey)
        )
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerview)
            .apply {
                adapter = this@TrendsListFragment.adapter
                // With the item animator removed, the notifyItemChanged calls in scrollToAnchor
                // redraw the row without a change animation.
                itemAnimator = null
                layoutManager =
                    CenterScrollLinearLayoutManager(context)
            }
    }

    private fun setupFpsMonitor() {
        // Builds the collector only when an activity is attached, and replaces any scroll listener
        // that was added before, so repeated calls do not stack listeners.
        activity?.let { _activity ->
            fpsMonitor = FpsCollector(_activity, "trends_list").apply {
                setFpsEventsSendCallBack(object : FpsCollector.FpsEventSendCallBack {
                    override fun onReport(value: Double, maxDelay: Long, avgDelay: Long, scene: String) {
                        // hasTarget is 1 only for the first report after an anchored load, because
                        // noTarget is then set. For example, with targetId 42 the first report
                        // sends 1 and every later one sends 0.
                        val hasTarget = if (!noTarget && targetId != 0L) 1 else 0
                        noTarget = true
                        sendEvent(
                            TrendsListShowEvent(
                                value,
                                subKey,
                                hasTarget
                            )
                        )
                    }
                })
            }
            if (scrollListener != null) {
                requireView().findViewById<RecyclerView>(R.id.recyclerview)
                    .removeOnScrollListener(scrollListener!!)
            }
            scrollListener = object : RecyclerView.OnScrollListener() {
                private val touchSlop = ViewConfiguration.get(_activity).scaledTouchSlop
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        fpsMonitor?.stopTracking()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // FPS tracking starts only for vertical moves larger than the touch slop, and
                    // stops whenever scrolling becomes idle.
                    if (abs(dy) > touchSlop) {
                        fpsMonitor?.startTracking()
                    }
                }
            }
            requireView().findViewById<RecyclerView>(R.id.recyclerview)
                .addOnScrollListener(scrollListener!!)
        }
    }

    /**
     * Runs two coroutines side by side. One smooth-scrolls to the row after 100 ms. The other
     * marks the row as the anchor and later clears it. Without highlight the row is marked at 500
     * ms and cleared at 2840 ms. With highlight it is marked at once and cleared at 3900 ms.
     */
    private fun scrollToAnchor(anchorPosition: Int) {
        activity ?: return
        launch {
            delay(100)
            requireView().findViewById<RecyclerView>(R.id.recyclerview)
                .smoothScrollToPosition(anchorPosition)
        }
        launch {
            if (!highlight) delay(500)
            (CollectionUtils.safeGet(adapter.items, anchorPosition) as? BuzzHotWordsData)?.let {
                it.anchor = true
                it.enhancedAnim = highlight
                adapter.notifyItemChanged(anchorPosition)
            }
            delay(if (highlight) 3900L else 2340L)
            (CollectionUtils.safeGet(adapter.items, anchorPosition) as? BuzzHotWordsData)?.let {
                it.anchor = false
                it.enhancedAnim = false
                adapter.notifyItemChanged(anchorPosition)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.trends_list_fragment_v2, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key is built before the session begins, so the session and its checkpoints carry the
        // trend type.
        refreshKey("")
        impressionTracker.reset()
        PerformanceTracker.beginSession(TrendsListPerformancePage(subKey))
        PerformanceTracker.recordCheckpoint(TrendsListPerformancePage(subKey), "trends_list_fragment_oncreate")
    }

    private fun refreshKey(position: String?) {
        // For example, trend type 3 with position "2" gives "sub_3_2". If arguments are missing,
        // the type part becomes "null".
        subKey = "sub_${arguments?.getInt(KEY_TREND_TYPE)}_$position"
        impressionTracker.updateKey(subKey)
        trendsViewModel.loadTrendsByPosition(subKey)
    }

    private fun renderList(listData: List<TrendsBaseModel>) {
        requireView().findViewById<SwipeRefreshLayoutCustom>(R.id.swipe_refresh_layout).isRefreshing = false
        if (isFirstData.get()) {
            PerformanceTracker.recordCheckpoint(TrendsListPerformancePage(subKey), "trends_list_first_data_get")
        }
        // Collects error page-state items. A non-empty result both guards the adapter below and
        // turns off anchoring further down.
        val pageStateLowVersionDeloy = listData.filterIsInstance<PageStateItemModel>()
            .filter { it.pageState == IPageState.PageState.PageState_ERROR }
        // An empty or error result never replaces rows already shown. For example, 20 loaded items
        // stay on screen when a refresh returns only an error item. The first load, however, does
        // show the error item.
        if (listData.isEmpty() || pageStateLowVersionDeloy.isNotEmpty()) {
            if (adapter.items.isNotEmpty()) return
        }
        adapter.setItems(listData)
        dataTransformer.diff(listData).diffResult().dispatchUpdatesTo(adapter)

        if (isFirstData.get()) {
            PerformanceTracker.recordCheckpoint(TrendsListPerformancePage(subKey), "trends_list_first_data_end")
        }
        isFirstData.compareAndSet(true, false)

        // The preload count comes from settings when it is positive, and otherwise from
        // ReaderStayFeature.
        val num = if (ClassRegistry.getService(BuzzSettings3::class.java, 513, 2).topicPreloadSettings().preloadCount() > 0) {
            ClassRegistry.getService(BuzzSettings3::class.java, 513, 2).topicPreloadSettings().preloadCount()
        } else {
            ClassRegistry.getService(ReaderStayFeature::class.java, 724, 1).topicPreloadCount()
        }
        // Only hot-words items among the first limit entries are preloaded. For example, with 10
        // items and a count of 3, entries 0 to 2 are checked, and any of them that are not hot
        // words, or have no id, are skipped.
        val limit = min(listData.size, num)
        val preloadList = listData.subList(0, limit)
        val preloadTopics = preloadList.filterIsInstance<BuzzHotWordsData>()
        preloadTopics.forEach { item ->
            val topicId = item.id ?: return@forEach
            // For each topic, the first registered topic_detail entry that is a TopicDetailFeature
            // is started. The generic PreloadService is then called with the topic query
            // parameters, whether or not that entry was found.
            val preloadService = ClassRegistry.iterator(PreloadEntry::class.java, 517, 2)
            val preload = preloadService.asSequence().firstOrNull {
                it.pageName() == "topic_detail" && it is TopicDetailFeature
            } as? TopicDetailFeature
            preload?.start(topicId.toString())

            PreloadService.preload(
                topicId.toString(),
                "topic_detail",
                arrayOf(TopicQueryParams(topicId, null), TopicQueryStrategy()),
                TopicPreloadTransformer(topicId),
            )
        }
        when {
            targetId != 0L && pageStateLowVersionDeloy.isEmpty() -> {
                var anchorPosition = -1
                // Does not stop at the first match, so if the target id appears twice, the last
                // index wins.
                listData.forEachIndexed { index, item ->
                    if ((item as? BuzzHotWordsData)?.id == targetId) anchorPosition = index
                }
                if (anchorPosition != -1) {
                    scrollToAnchor(anchorPosition)
                } else {
                    // The "not found" toast is suppressed when ignoreAnchorMiss was passed as
                    // true.
                    if (!shouldShowToast) {
                        ToastUtils.showResource(R.string.av, 0)
                    }
                }
                // Clears the anchor flag 200 ms after this render, so that later FPS reports send
                // hasTarget 0.
                lifecycleScope.launch {
                    delay(200)
                    noTarget = true
                }
            }
            else -> {
                // Loads with no anchor, and loads that contain an error item, reset the list to
                // the top.
                requireView().findViewById<RecyclerView>(R.id.recyclerview).scrollToPosition(0)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        PerformanceTracker.recordCheckpoint(TrendsListPerformancePage(subKey), "trends_list_fragment_onviewcreated")
        // Delegates are registered before the adapter is attached, and observers are added only
        // after the views are set up. If the redirect consumer sets isLoaded, the initial
        // requestRefresh below is skipped.
        registerActions()
        registerItemTypes()
        setupRecyclerView()
        setupRefresh()
        setupFpsMonitor()
        observeData()
        if (arguments?.getBoolean("use_first_load") == true) {
            allowInitialLoad = false
            observeFirstLoad()
        } else if (!isLoaded) {
            allowInitialLoad = false
            requestRefresh()
        }
    }

    /**
     * The third argument carries the action's ignoreAnchorMiss flag. When it is true, renderList
     * shows no toast if the anchor id is missing from the list.
     */
    private fun setLoadParams(id: Long, highlight: Boolean, shouldShowToast: Boolean) {
        this.targetId = id
        this.highlight = highlight
        this.shouldShowToast = shouldShowToast
        noTarget = targetId == 0L
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun fragmentTag(): String {
        return "TrendsListFragment"
    }

    companion object {
        /**
         * Argument keys for the trend type, which is read as an Int, and the tab key, which is
         * read as a String.
         */
        const val KEY_TREND_TYPE = "trend_type"
        const val KEY_TAB_KEY = "tab_key"
    }
}
