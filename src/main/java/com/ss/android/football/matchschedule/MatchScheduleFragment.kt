/*
 * Shows one league's match schedule in a RecyclerView and keeps it in step with two view models, a
 * per-fragment one and one shared across the activity. Lists from either source go through
 * updateList, which swaps loading or empty placeholders for cached data, saves the first real
 * schedule to the shared cache, scrolls past the first row when needed and dispatches a diff to
 * the adapter. The stored items list is also patched in place when a match's subscription state
 * changes. A scroll listener starts and stops FPS sampling and, after a delay, shows a toast and
 * jumps past the header when scrolling rests at the top.
 */
package com.ss.android.football.matchschedule

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.common_component.performance.fps.FpsCollector
import com.bytedance.i18n.sdk.core.utils.collection.getOrNull
import com.bytedance.i18n.sdk.core.utils.optimize.WeakHandler
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.football.event.EnterScheduleSubTabEvent
import com.ss.android.football.event.FpsEvent
import com.ss.android.football.event.ScheduleShowEvent
import com.ss.android.football.event.send
import com.ss.android.football.matchschedule.view.EmptyItem
import com.ss.android.football.matchschedule.view.LoadMoreItemBinder
import com.ss.android.football.matchschedule.view.LoadMoreState
import com.ss.android.football.matchschedule.view.LoadingItemBinder
import com.ss.android.football.matchschedule.view.MatchDetailItem
import com.ss.android.football.matchschedule.view.MatchDetailItemBinder
import com.ss.android.football.matchschedule.view.MatchInfo
import com.ss.android.football.matchschedule.view.RetryItemBinder
import com.ss.android.football.matchschedule.view.ScheduleItem
import com.ss.android.football.matchschedule.view.StubItem
import com.ss.android.football.matchschedule.view.StubItemBinder
import com.ss.android.football.matchschedule.view.TitleItem
import com.ss.android.football.matchschedule.view.TitleItemBinder
import com.ss.android.football.model.FootballMatchDetailModel
import com.ss.android.football.subscribe.manager.SubscribeManager
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.fragmentvisibility.FragmentVisibilityCallback
import com.ss.android.uilib.toast.ToastUtils
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import me.drakeet.multitype.MultiTypeAdapter
import world.social.group.video.share.R
import kotlin.math.abs

/**
 * 日程 fragment
 */
internal class MatchScheduleFragment : BuzzBaseFragment(), WeakHandler.MessageListener {

    /**
     * Falls back to 0 when the argument is absent; it is the key into the shared schedule cache.
     */
    private var leagueId: Long = 0
    /**
     * Only true makes onViewCreated take the list from the activity-scoped LiveData instead of
     * asking for a league load.
     */
    private var useFirstLoad: Boolean? = null
    private var tabName: String? = ""
    private val adapter = SafeMultiTypeAdapter()

    private val listDiffer = ScheduleListDiffer()

    /**
     * The fragment-scoped model loads and pages data, while activityViewModel holds the cache,
     * lastLoadTime and the first-load LiveData shared by every fragment of the activity.
     */
    private val viewModel by viewModels<FootballMatchScheduleViewModel>()
    private val activityViewModel by activityViewModels<FootballMatchScheduleViewModel>()

    // 首次展示时需要滚动到上部
    private var isFirstLoad = true
    /**
     * The last list handed to the adapter; needScrollToTop compares sizes against it and the
     * subscription observer patches it.
     */
    private var items: List<ScheduleItem>? = null

    /**
     * Pending RetryToastRunnable posts are dropped here, since the runnable reads resources and
     * the view.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Runs 500 ms after ScrollListener posts it and clears isPageVisible, so another toast can be
     * scheduled later.
     */
    private inner class RetryToastRunnable : Runnable {
        override fun run() {
            ToastUtils.showMessage(resources.getString(R.string.ry), Toast.LENGTH_SHORT)
            scrollToTopOffset()
            isPageVisible = false
        }
    }

    private fun loadRetry() {
        viewModel.selectLeague(leagueId)
    }

    private fun postTabEvent() {
        EnterScheduleSubTabEvent(tabName).send()
    }

    /**
     * Both observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
     */
    private fun observeData() {
        viewModel.scheduleList.observe(viewLifecycleOwner, Observer {
            updateList(it)
        })
        SubscribeManager.getSubscribeHandler(FootballMatchDetailModel::class.java)
            ?.getUiSubscribeLiveData()
            ?.observe(viewLifecycleOwner) {
                val item = it?.data ?: return@observe
                val data = items ?: return@observe
                // The forEachIndexed return only leaves the current lambda call, so the scan keeps
                // going and index ends at the last matching item.
                var index = -1
                data.forEachIndexed { i, scheduleItem ->
                    if (scheduleItem is MatchDetailItem &&
                        item.matchId == scheduleItem.detail?.matchId &&
                        item.liveId == scheduleItem.detail?.liveId
                    ) {
                        index = i
                        // The detail object is mutated in place, so the adapter already sees the
                        // new flag and only the row at index needs a redraw.
                        scheduleItem.detail?.isSubscribed = item.isSubscribed
                        return@forEachIndexed
                    }
                }
                if (index != -1) {
                    adapter.items = data
                    adapter.notifyItemChanged(index)
                }
            }
    }

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Lazy, so the view must exist the first time onScrolled runs.
         */
        private val touchSlop by lazy {
            ViewConfiguration.get(requireView().findViewById<RecyclerView>(R.id.schedule_recyclerview).context).scaledTouchSlop
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // needScrollToTop is called without a list, so its size check passes and only the
            // header status and first-visible position decide.
            if (!isPageVisible && newState == RecyclerView.SCROLL_STATE_IDLE && needScrollToTop()
            ) {
                isPageVisible = true
                // 延迟提示并回到顶部
                handler.postDelayed(RetryToastRunnable(), 500L)
            }
            // 停止滚动时结束fps采集
            if (newState == RecyclerView.SCROLL_STATE_IDLE)
                fpsMonitor?.stopTracking()
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Sampling starts only for vertical moves larger than the touch slop, e.g. dy 3 with a
            // slop of 8 is ignored.
            if (abs(dy) > touchSlop) {
                fpsMonitor?.startTracking()
            }
        }
    }

    /**
     * Position 1 is placed at the top with no offset, which leaves row 0 just above the visible
     * area.
     */
    private fun scrollToTopOffset() {
        val rv = view?.findViewById<RecyclerView>(R.id.schedule_recyclerview)
        (rv?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(1, 0)
    }

    private val handler = WeakHandler(this)

    private val scrollListener = ScrollListener()

    // 防止多次toast
    private var isPageVisible = false

    private var fpsMonitor: FpsCollector? = null

    /**
     * Every time the fragment becomes visible, another enter-tab event is sent.
     */
    private val visibilityCallback = object : FragmentVisibilityCallback {
        override fun onVisibilityChanged(visible: Boolean, fromOnResume: Boolean) {
            if (visible) {
                postTabEvent()
            }
        }
    }

    /**
     * Stays null if the fragment has no activity yet, so every fpsMonitor use is null-safe.
     */
    private fun initFpsMonitor() {
        activity?.let {
            fpsMonitor = FpsCollector(it, "trends_list").apply {
                setCallback(FpsReportListener())
            }
        }
    }

    /**
     * The arguments must be read before initRecyclerView, because tabName is handed to
     * MatchDetailItemBinder there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        leagueId = bundle?.getLong("current_league_id") ?: 0
        useFirstLoad = bundle?.getBoolean("use_first_load", false)
        tabName = bundle?.getString("tab_name")
        initRecyclerView()
        observeData()
        initFpsMonitor()
        if (useFirstLoad == true) {
            activityViewModel.scheduleLiveData.observe(viewLifecycleOwner) {
                val list = viewModel.buildScheduleItems(it)
                updateList(list)
                // The first row decides which show event, if any, is sent for this delivery.
                reportItemShow(list.getOrNull(0))
            }
        } else
            viewModel.selectLeague(leagueId)
        addVisibilityListener(visibilityCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.football_schedule_fragment, container, false)

    private fun initRecyclerView() {
        val rv = requireView().findViewById<RecyclerView>(R.id.schedule_recyclerview)
        rv.layoutManager = LinearLayoutManager(rv.context)

        adapter.register(TitleItem::class.java, TitleItemBinder())
        // parentFragmentManager and viewLifecycleOwner are captured here, so this must run after
        // the view is created.
        adapter.register(MatchDetailItem::class.java, MatchDetailItemBinder(parentFragmentManager, viewLifecycleOwner, tabName))
        adapter.register(MatchInfo::class.java, LoadingItemBinder())
        // The retry row reloads the same league through the fragment view model.
        adapter.register(EmptyItem::class.java, RetryItemBinder(::loadRetry))
        adapter.register(LoadMoreState::class.java, LoadMoreItemBinder(::loadMore))
        adapter.register(StubItem::class.java, StubItemBinder())
        rv.adapter = adapter
        rv.addOnScrollListener(scrollListener)
    }

    /**
     * 是否应该滚动到顶部
     */
    private fun needScrollToTop(list: List<ScheduleItem>? = null): Boolean {
        // Uses the given list's first row when there is one, and otherwise the first row currently
        // held by the adapter.
        val loadState = list?.getOrNull(0) ?: (requireView().findViewById<RecyclerView>(R.id.schedule_recyclerview).adapter as? MultiTypeAdapter)?.items?.getOrNull(0)
        // Only a LoadMoreState header whose status equals 4 counts as loaded; any other first row
        // gives null.
        val loadSuccess = (loadState as? LoadMoreState)?.run { status == 4 }
        val firstVisible = (requireView().findViewById<RecyclerView>(R.id.schedule_recyclerview).layoutManager as? LinearLayoutManager)?.run {
            findFirstVisibleItemPosition() == 0
        } == true
        // With a list, this is true only when its size equals the stored items size, so a null
        // stored list gives false; with no list it is true.
        val shouldRefresh = list?.let {
            items?.let { finalList ->
                list.size == finalList.size
            } == true
        } ?: true
        return loadSuccess == true && firstVisible && shouldRefresh
    }

    override fun onMessage(message: Message?) {
    }

    override fun fillEventParams(helper: EventParamHelper) {

    }

    /**
     * Each collector report sends only the fps value under the football schedule name, and the
     * timespans and scene are dropped.
     */
    private class FpsReportListener : FpsCollector.FpsEventSendCallBack {
        private fun reportFps(fps: Double) {
            FpsEvent("football_schedule", fps).send()
        }

        override fun onReport(
            fps: Double,
            timespan: Long,
            timespanDie: Long,
            scene: String
        ) {
            reportFps(fps)
        }
    }

    /**
     * A loading row (MatchInfo) or an empty row at index 0 marks a list with no real matches.
     */
    private fun hasEmptyOrTip(list: List<ScheduleItem>?): Boolean {
        val firstItem = list?.getOrNull(0)
        return firstItem is MatchInfo || firstItem is EmptyItem
    }

    /**
     * Elapsed time is measured from the shared lastLoadTime, e.g. a load at 1000 ms shown at 1350
     * ms gives 350; first rows of any other type send nothing.
     */
    private fun reportItemShow(item : ScheduleItem?) {
        val start = System.currentTimeMillis()
        val lastLoadTime = activityViewModel.lastLoadTime
        when {

            item is EmptyItem -> {
                ScheduleShowEvent(
                    0,
                    leagueId.toString(),
                    start - lastLoadTime,
                    "empty"
                ).send()
            }
            item is LoadMoreState -> {
                ScheduleShowEvent(
                    1,
                    leagueId.toString(),
                    start - lastLoadTime
                ).send()
            }
        }
    }

    private fun loadMore(integer: Int?) {
        viewModel.loadMore(integer)
    }

    /**
     * Every list, from either view model, reaches the adapter only through here.
     */
    private fun updateList(list: List<ScheduleItem>) {
        var finalList = list
        // Looked up before the checks, so a cache saved later in this call is not used for this
        // list.
        val scheduleCache = activityViewModel.scheduleCache.get(leagueId)
        // 必须要数据
        val shouldReport = !hasEmptyOrTip(finalList)
        // 有缓存时用缓存数据构建列表
        if (scheduleCache != null && !shouldReport) {
            // A placeholder list is replaced by rows built from cached data, so a league already
            // loaded does not flash a loading or empty row.
            finalList = viewModel.buildScheduleItems(scheduleCache)
        }
        // The cache is filled only once per league and only from a real list, using the fragment
        // view model's current schedule.
        if (!activityViewModel.scheduleCache.containsKey(leagueId) && shouldReport) {
            viewModel.currentSchedule?.let { activityViewModel.scheduleCache[leagueId] = it }
        }

        // 如果当前页面第一次展示或者执行刷新操作则自动回到顶部
        if ((isFirstLoad && shouldReport) || (needScrollToTop(finalList))) {
            // Cleared only once a real list has arrived, so a placeholder delivered first does not
            // use up the first-load scroll.
            isFirstLoad = false
            scrollToTopOffset()
        }
        // The new items are set before the diff is dispatched, so the adapter already holds the
        // new list when the change notifications arrive.
        adapter.items = finalList
        val diffResult = listDiffer.calculate(finalList).getDiffResult()
        diffResult.dispatchUpdatesTo(adapter)
        // Saved last, so the needScrollToTop check above still compared against the previous list.
        items = finalList
    }
}
