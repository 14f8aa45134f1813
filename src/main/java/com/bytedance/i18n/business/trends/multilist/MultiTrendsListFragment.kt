/*
 * Hosts a trends page with a tab strip over a ViewPager2, where each page is either a Lynx
 * fragment or a TrendsListFragmentV2, all fed by an activity-scoped TrendsMultiListViewModel.
 * onViewCreated binds action consumers, the search bar and the LiveData observers, then starts the
 * first load behind a loading panel. A tab list then either shows the error page or flows through
 * showTabs and setTabs into a new adapter, and the selection moves to defaultTab. The tabs,
 * currentTab and defaultTab fields are shared state, and the dataLoaded and switchingTab flags let
 * redirect actions take priority over the first load and over auto-refresh. Per-tab leave times
 * decide when a tab is refreshed again, and the search bar takes its words from the main
 * activity's channel info.
 */
package com.bytedance.i18n.business.trends.multilist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.business.bridge.service.base.action.channel.ActionChannel
import com.bytedance.i18n.business.bridge.service.base.action.channel.ActionEvent
import com.bytedance.i18n.business.trends.action.TrendsDefaultTabAction
import com.bytedance.i18n.business.trends.action.TrendsListFragmentV2RedirectAction
import com.bytedance.i18n.business.trends.action.TrendsListRedirectPositionAction
import com.bytedance.i18n.business.trends.list.ui.TrendsListSearchBarView
import com.bytedance.i18n.business.trends.performance.TrendsListFirstFrameData
import com.bytedance.i18n.business.trends.performance.TrendsListPerformancePage
import com.bytedance.i18n.business.trends.settings.ITrendsSettings
import com.bytedance.i18n.business.trends.widget.TrendsWidgetService
import com.bytedance.i18n.calloflayer.core.host.LayerHost
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.common_component.performance.PerformanceTracker
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.lynx.service.page.LynxService
import com.bytedance.i18n.router.startUrlForResult
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.string.toJsonObject
import com.bytedance.i18n.sdk.immersionbar.ImmersionBar
import com.ss.android.buzz.BuzzChannelInfo
import com.ss.android.buzz.BuzzSearchFlags
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.event.SearchPresetWordShowEvent
import com.ss.android.buzz.event.TrendingWordsShowEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.home.BuzzHomeTabService
import com.ss.android.buzz.regiongate.BuzzSettingsKey
import com.ss.android.buzz.search.SearchFeatureSettings
import com.ss.android.common.result.RequestType
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.helper.PageHelper
import com.ss.android.uilib.pagestate.IPageState
import com.ss.android.uilib.pagestate.PageStateLayout
import com.ss.android.uilib.pagestate.PageStateListener
import com.ss.android.uilib.tablayout.viewpager2.PageTitleProvider
import com.ss.android.uilib.tablayout.viewpager2.SlidingViewPager2TabLayout
import com.ss.android.utils.toJsonString
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import world.social.group.video.share.R

class MultiTrendsListFragment : BuzzBaseFragment(), LayerHost {

    companion object {
        private const val TAG = "MultiTrends"
    }

    // 搜索相关功能
    private var searchHelper: BuzzChannelInfo? = null

    // 当前展示的 tab 封装 列表
    private var tabs: List<TrendsTabModel>? = null

    // 处理 tab 跳转 action 期间为 true
    private var dataLoaded = false

    // 当前选中的tab
    private var currentTab: TrendsTabModel? = null

    // 负责请求 tabs 的 ViewModel
    private val viewModel by activityViewModels<TrendsMultiListViewModel> {
        // The factory runs only when the activity-scoped ViewModel is first created. It therefore
        // sees defaultTab as it is at that moment; the delegate resolves lazily, so the property
        // below is already set. Later changes to defaultTab never reach an existing ViewModel.
        TrendsViewModelFactory(
            defaultTab
        )
    }

    // 默认选中的 Tab ID
    private var defaultTab = obtainSettings<ITrendsSettings>().multiTrendsDefaultLandingTab

    // 是否是 tabA/B 切换的
    private var switchingTab = true

    // 记录离开各个 tab 的时间
    private val tabTimestamps = hashMapOf<Int, Long>()

    // 埋点
    private val trendsHelper: TrendsListTracker by lazy { TrendsListTracker(eventParamHelper, lifecycleScope) }

    // show the tabs
    private fun showTabs(tabs: List<TrendsTabModel>) {
        // The loading or error panel stays visible until this point, because showLoadingPage and
        // showErrorPage both leave it shown.
        requireView().findViewById<PageStateLayout>(R.id.page_state_panel).visibility = View.GONE
        if (tabs.size <= 1) {
            // 当 tab 数量不超过 1 的时候， 隐藏顶部 tab
            requireView().findViewById<SlidingViewPager2TabLayout>(R.id.tab_layout)?.let { it.visibility = View.GONE }
            requireView().findViewById<View>(R.id.tab_layout_divider)?.visibility = View.GONE
        } else {
            requireView().findViewById<SlidingViewPager2TabLayout>(R.id.tab_layout)?.let { it.visibility = View.VISIBLE }
            requireView().findViewById<View>(R.id.tab_layout_divider)?.visibility = View.VISIBLE
        }
        requireView().findViewById<ViewPager2>(R.id.viewpager).visibility = View.VISIBLE
        // The pager is made visible before setTabs runs, because setTabs may return early and keep
        // the current adapter.
        setTabs(tabs)
    }

    override fun onVisibilityChanged(visible: Boolean, byUser: Boolean) {
        super.onVisibilityChanged(visible, byUser)
        // Becoming visible counts as entering the current tab with no previous tab, so a long
        // absence can trigger auto-refresh. Becoming hidden stamps the current tab's leave time.
        if (visible) {
            pauseSearchWords()
            getCurrentTabItem()?.let { updateTabVisibility(null, it) }
        } else {
            getCurrentTabItem()?.let { updateTabVisibility(it, null) }
        }
    }

    // 开启页面, 初始化状态
    private fun startInitialLoad() {
        showLoadingPage()
        // The result arrives through viewModel.tabs, which is observed in observeData and replaces
        // the loading panel with tabs or the error page.
        viewModel.loadTabs()
    }

    private fun pauseSearchWords() {
        activity?.let {
            // Calls refresh on the search channel info whenever the page becomes visible or a
            // search result returns. Nothing happens when no helper was found.
            searchHelper?.refresh()
        }
    }

    // 开启搜索页面
    private fun openSearchPage() {
        val activity = activity ?: return
        // onActivityResult checks for request code 200 to read back the search-word index.
        startUrlForResult("//buzz/search", activity, 200) {
            putInt("style", 0)
            putString("from", "feed")
            putString("search_position", "new_explore")
            putString("scene", "new_explore")
            putString("search_word_title", searchHelper?.getTitle())
            putParcelableArrayList(
                "search_words",
                searchHelper?.getSearchWords()
            )
            // The index sent is one less than the helper's current index, so 3 becomes 2. With no
            // helper it is 0 - 1 = -1.
            putInt(
                "search_words_index",
                (searchHelper?.getCurrentIndex() ?: 0) - 1
            )
            // The impression id is added only when it is non-empty.
            if (!searchHelper?.getImpressionId().isNullOrEmpty()) {
                putString(
                    "search_trending_words_impression_id",
                    searchHelper?.getImpressionId()
                )
            }

            // Tracking params are attached under TrendsListFragmentV2's class name, with this
            // fragment's eventParamHelper as the parent.
            EventLogger.putParams(
                this,
                EventParamHelper(
                    eventParamHelper,
                    TrendsListFragmentV2::class.java.name
                ).apply {
                    addParam(
                        "follow_source",
                        "popular"
                    )
                    addParam(
                        "search_enter_from",
                        "new_explore"
                    )
                }
            )
        }
    }

    private fun findSearchHelper(): BuzzChannelInfo? {
        // Looks the activity up by its simple name. When that activity is not on the stack there
        // is no helper, and the search-word features stay inactive.
        val activity = ActivityStack.findActivityBySimpleName("BuzzMainActivity")
        return if (activity != null) {
            ClassRegistry.require(BuzzSearchFlags::class.java, 107, 2).getChannelInfo(activity)
        } else {
            null
        }
    }

    /**
     * Returns null while tabs is unset or when the strip's index lies past the list.
     */
    private fun getCurrentTabItem(): TrendsTabModel? = tabs?.getOrNull(getCurrentTabIndex())

    private fun observeData() {
        // A null emission is ignored. An empty list ends the performance session and shows the
        // error page, whose retry rebuilds items. A non-empty list goes on to showTabs.
        viewModel.tabs.observe(this) { items ->
            if (items == null) return@observe

            if (items.isEmpty()) {
                // 没有可展示的 tab，展示错误页
                PerformanceTracker.recordCheckpoint(
                    TrendsListPerformancePage("MultiTrends"),
                    "trends_list_first_item_bind_error"
                )
                PerformanceTracker.endSession(
                    TrendsListPerformancePage("MultiTrends"),
                    TrendsListFirstFrameData("MultiTrends")
                )

                showErrorPage()
            } else {
                PerformanceTracker.recordCheckpoint(
                    TrendsListPerformancePage("MultiTrends"),
                    "trends_list_first_data_get"
                )

                showTabs(items)
            }
        }
        // lynx 数据回来了
        viewModel.lynxData.observe(this) { lynxData ->
            // 把事件分发给 lynx Fragment
            findFragmentByTabId(defaultTab)?.let { fragment ->
                val result = lynxData?.getJsonData()?.toJsonObject()?.takeIf { it.length() != 0 }?.let {
                    it.apply {
                        put("request_status", "success")
                    }
                    com.ss.android.common.result.Result.Success(it).apply {
                        requestType = RequestType.NETWORK
                    }
                } ?: com.ss.android.common.result.Result.Error(Exception())

                ClassRegistry.require(LynxService::class.java, 645, 1).dispatchResult(fragment, result)
            }
        }
    }

    private fun setupSearchBar() {
        requireView().findViewById<TrendsListSearchBarView>(R.id.search_bar).apply {
            applyConfig(
                ClassRegistry.require(SearchFeatureSettings::class.java, 101, 2).getSearchBarConfig()
            )
            setSwitchSearchClickListener {
                openSearchPage()
            }
        }
        // Search words are observed only when the feature setting allows it. observeSearchWords
        // checks the same flag again.
        if (ClassRegistry.require(SearchFeatureSettings::class.java, 101, 2).isSearchWordEnabled()) {
            observeSearchWords()
        }
    }

    private fun observeSearchWords() {
        if (ClassRegistry.require(SearchFeatureSettings::class.java, 101, 2).isSearchWordEnabled()) {
            searchHelper = findSearchHelper()
            // The observer is tied to the view lifecycle, so it ends with the view rather than
            // with the fragment.
            searchHelper?.getSearchWordData()?.observe(viewLifecycleOwner) { item ->
                if (item == null) return@observe
                requireView().findViewById<TrendsListSearchBarView>(R.id.search_bar).apply {
                    // The word is always set on the bar, but show events are sent only while the
                    // page is visible.
                    setSearchWord(item.getWord(), isPageVisible())
                    if (isPageVisible()) {
                        sendEvent(
                            SearchPresetWordShowEvent(
                                "new_explore",
                                item.getWord(),
                                searchHelper?.getCurrentIndex(),
                                "${searchHelper?.getSessionId()}",
                                "${item.getId()}"
                            )
                        )
                        // This event reports the position one below the helper's index, so 4
                        // becomes 3. It reports null when there is no helper.
                        sendEvent(
                            TrendingWordsShowEvent(
                                searchHelper?.getImpressionId(),
                                "${item.getId()}",
                                "search_bar_outer",
                                searchHelper?.let { it.getCurrentIndex() - 1 },
                                item.getWord(),
                                "new_explore"
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * A negative selection from the strip, meaning nothing is selected yet, falls back to index 0.
     */
    private fun getCurrentTabIndex(): Int = requireView().run {
        findViewById<SlidingViewPager2TabLayout>(R.id.tab_layout).let { layout ->
            layout.currentTab.takeIf { it >= 0 } ?: 0
        }
    }

    override fun setupImmersionBar() {
        // The search bar is registered as the top view. The status bar then gets dark text and
        // fits system windows.
        ImmersionBar.setTopView(
            this,
            requireView().findViewById(R.id.search_bar)
        )

        val helper = ImmersionBar.of(this)
        helper?.run {
            setDarkText(true)?.setFitSystemWindow(true)?.commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 解除 ViewPager 的页面切换回调
        view?.findViewById<ViewPager2>(R.id.viewpager)?.unregisterOnPageChangeCallback(
            pageChangeListener
        )
        PerformanceTracker.endSession(
            TrendsListPerformancePage("MultiTrends"),
            TrendsListFirstFrameData("MultiTrends")
        )
    }

    // 放大 ViewPager2 中 RecyclerView 的 touchSlop
    private fun increaseTouchSlop() {
        // Reads ViewPager2's private field named "d" by reflection and casts it to the inner
        // RecyclerView. If that field is absent, getDeclaredField throws and onViewCreated fails.
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("d").apply {
            isAccessible = true
        }

        val recyclerView = recyclerViewField.get(requireView().findViewById<ViewPager2>(R.id.viewpager)) as RecyclerView

        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop").apply {
            isAccessible = true
        }
        val originalTouchSlop = touchSlopField.get(recyclerView) as Int

        // Doubles the slop, so a slop of 24 becomes 48 and a swipe must travel further before the
        // pager takes it. This runs once per created view, and each view has a fresh pager.
        touchSlopField.set(recyclerView, originalTouchSlop * 2)
    }

    private fun findFragmentByTabId(trendsTabId: Int?): Fragment? {
        // Returns null when tabs is null or when no tab has this type.
        tabs?.indexOfFirst { it.trendType == trendsTabId }?.let { index ->
            if (index == -1)
                return null
            val viewPager = requireView().findViewById<ViewPager2>(R.id.viewpager)
            val adapter = viewPager.adapter

            // FragmentStateAdapter tags its fragments "f" plus the item id. This lookup therefore
            // finds a page only after the adapter has created it.
            return childFragmentManager.findFragmentByTag("f${adapter?.getItemId(index)}")
        } ?: return null
    }

    private fun findCurrentFragment(): Fragment? {
        val viewPager = requireView().findViewById<ViewPager2>(R.id.viewpager)
        val adapter = viewPager.adapter

        // Uses the same tag lookup for the strip's currently selected index.
        return childFragmentManager.findFragmentByTag("f${adapter?.getItemId(getCurrentTabIndex())}")
    }

    private fun showLoadingPage() {
        requireView().apply {
            findViewById<PageStateLayout>(R.id.page_state_panel).apply {
                // Shows the loading panel and hides the strip, divider and pager. showTabs
                // reverses this.
                bindState(LoadingPageState(), null)
                visibility = View.VISIBLE
            }
            findViewById<SlidingViewPager2TabLayout>(R.id.tab_layout).apply {
                visibility = View.GONE
            }
            findViewById<View>(R.id.tab_layout_divider)?.visibility = View.GONE
            findViewById<ViewPager2>(R.id.viewpager).visibility = View.GONE
        }
    }

    private fun showErrorPage() {
        requireView().apply {
            findViewById<PageStateLayout>(R.id.page_state_panel).apply {
                bindState(
                    ErrorPageState(),
                    object : PageStateListener {
                        override fun onRetry() {
                            // Retry asks the ViewModel to rebuild its items, which emit again
                            // through viewModel.tabs.
                            viewModel.buildItems()
                        }
                    }
                )
                visibility = View.VISIBLE
            }
            findViewById<SlidingViewPager2TabLayout>(R.id.tab_layout).apply {
                visibility = View.GONE
            }
            findViewById<View>(R.id.tab_layout_divider)?.visibility = View.GONE
            findViewById<ViewPager2>(R.id.viewpager).visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Waits until the fragment is resumed, pauses 100 ms, then shows the widget only if it is
        // still resumed. Leaving quickly therefore skips the widget.
        lifecycleScope.launchWhenResumed {
            delay(100)
            if (this@MultiTrendsListFragment.isResumed) {
                ClassRegistry.require(TrendsWidgetService::class.java, 119, 1).createWidget(
                    requireActivity(),
                    "feed_popup",
                    "click_discover_tab"
                ).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The session begun here ends on an empty tab list, when a page fragment is created, or in
        // onDestroy.
        PerformanceTracker.beginSession(TrendsListPerformancePage("MultiTrends"))

        PerformanceTracker.recordCheckpoint(
            TrendsListPerformancePage("MultiTrends"),
            "trends_list_fragment_oncreate"
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The rebranding flag picks the layout. setTabs reads the same flag to skip
        // BuzzHomeTabService styling.
        val layoutId = if (ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isRebrandingEnabled()) {
            R.layout.trends_muti_list_fragment_rebranding
        } else {
            R.layout.trends_muti_list_fragment
        }
        return inflater.inflate(
            layoutId,
            container,
            false
        )
    }

    override fun initEventParams(helper: EventParamHelper) {
    }

    override fun getPageName(): String = "MultiTrendsListFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        PerformanceTracker.recordCheckpoint(
            TrendsListPerformancePage("MultiTrends"),
            "trends_list_fragment_onviewcreated"
        )
        // Actions are bound before the first-load check below. If a redirect has just been
        // handled, dataLoaded is true for 500 ms, so the check is skipped and the handler's own
        // load stands.
        bindActions()
        setupSearchBar()
        observeData()
        increaseTouchSlop()

        // 第一次加载
        if (!dataLoaded) {
            // Clearing switchingTab makes later redirects select tabs directly instead of
            // rewriting defaultTab and reloading.
            switchingTab = false

            // Sets the position to "multi_first_load" before the tabs are requested.
            loadTab("first_load")
            startInitialLoad()
        }
    }

    // ViewPager 切换 tab 时会触发
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val tab = tabs?.getOrNull(position)
            // Positions outside the list and tabs without a key are ignored, so currentTab stays
            // as it was.
            val tabName = tab?.tabKey ?: return
            val fromTabName = currentTab?.tabKey
            // 记录切换的 tab 标签名字用来更新进page埋点
            updateTabVisibility(currentTab, tab)
            trendsHelper.onTabSelected(tabName)
            // The from-tab key embeds the previous tab's name: leaving "hot" gives
            // "trends_list_hot_tab". Before any tab is current it reads "trends_list_null_tab".
            trendsHelper.updatePosition(1, "trends_list_${fromTabName}_tab", tabName)
        }
    }

    // 更新 tab 切换事件:
    private fun updateTabVisibility(lastTab: TrendsTabModel?, currTab: TrendsTabModel?) {
        CoreUtils.logger.log(TAG, "lastTab: ${lastTab?.trendType}, currTab: ${currTab?.trendType}")
        // Leave times are keyed by trendType, with -1 used for a null type.
        lastTab?.let {
            // 记录离开 tab 的时间
            tabTimestamps[it.trendType ?: -1] = System.currentTimeMillis()
        }
        currTab?.let {
            currentTab = currTab
            val now = System.currentTimeMillis()
            // Within 500 ms of a redirect, an entered tab is recorded as current but is never
            // auto-refreshed.
            if (dataLoaded) return
            // 离开时间超过配置的分钟数时自动刷新
            if (now - (tabTimestamps[currTab.trendType] ?: now) >
                (obtainSettings<ITrendsSettings>().trendsListAutoRefreshTime) * 60 * 1000) {
                lifecycleScope.launch {
                    // The flag is checked again after 50 ms to skip refreshing if a redirect began
                    // meanwhile. Lynx tabs (isLynx 1) refresh through LynxService and other tabs
                    // call loadTrends. A page not yet created is not refreshed.
                    delay(50)
                    if (dataLoaded) return@launch
                    findFragmentByTabId(currTab.trendType)?.let { fragment ->
                        when (it.isLynx) {
                            1 -> ClassRegistry.require(LynxService::class.java, 645, 1).refresh(fragment)
                            else -> (fragment as? TrendsListFragmentV2)?.loadTrends()
                        }
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the search page started with code 200 is handled here. A missing
        // index becomes 0, and the search words are then refreshed.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            activity?.let {
                searchHelper?.setCurrentIndex(data?.getIntExtra("search_words_index", 0) ?: 0)
            }
            pauseSearchWords()
        }
    }

    private fun setTabs(tabs: List<TrendsTabModel>) {
        // An equal list returns early while the pager already has an adapter, so a re-emitted
        // identical tab list keeps the adapter and its pages.
        if (this.tabs == tabs && requireView().findViewById<ViewPager2>(R.id.viewpager).adapter != null) {
            return
        }
        this.tabs = tabs

        requireView().findViewById<ViewPager2>(R.id.viewpager).apply {
            // A new adapter is built whenever the list differs, so every page fragment is looked
            // up or created again.
            adapter = TrendsPagerAdapter(tabs)

            // BuzzHomeTabService styles the strip only when rebranding is off.
            if (!ClassRegistry.require(BuzzSettingsKey::class.java, 183, 2).isRebrandingEnabled()) {
                ClassRegistry.require(BuzzHomeTabService::class.java, 503, 2).setupTabLayout(
                    requireView().findViewById<SlidingViewPager2TabLayout>(R.id.tab_layout)
                )
            }
            requireView().findViewById<SlidingViewPager2TabLayout>(R.id.tab_layout).apply {
                setViewPager(requireView().findViewById<ViewPager2>(R.id.viewpager))
                setSnapOnTabClick(true)
            }
            // Unregistering first keeps exactly one copy of the callback registered, since setTabs
            // runs for each new tab list.
            unregisterOnPageChangeCallback(pageChangeListener)
            registerOnPageChangeCallback(pageChangeListener)
        }

        // After every rebuild the selection moves to defaultTab, not to the previously selected
        // tab.
        selectTab(defaultTab)
    }

    private fun findTabById(trendsTabId: Int?): TrendsTabModel? =
        tabs?.find { it.trendType == trendsTabId }

    private fun reloadTab(extraParams: String?) {
        showLoadingPage()
        viewModel.refreshWithParams(extraParams)
    }

    private fun selectTab(trendsTabId: Int?) {
        val items = tabs ?: return
        val selectIndex = items.indexOfFirst { it.trendType == trendsTabId }
        requireView().findViewById<SlidingViewPager2TabLayout>(R.id.tab_layout).selectTab(selectIndex, false)
    }

    private fun loadTab(position: String) {
        // Prefixes the position, so "first_load" becomes "multi_first_load".
        viewModel.loadTrendsByPosition("multi_$position")
    }

    // 注册各个 action 的处理
    private fun bindActions() {
        activity?.let {
            // This sticky consumer only records the redirect position into tracking, under code 2,
            // with the current tab's key.
            PageHelper.getActionDispatcher(it)?.registerConsumer(
                TrendsListRedirectPositionAction::class.java,
                object : ActionConsumer<TrendsListRedirectPositionAction>() {
                    override fun onAction(action: TrendsListRedirectPositionAction) {
                        // 记录即可
                        val position = action.position

                        trendsHelper.updatePosition(2, position, getCurrentTabItem()?.tabKey)
                    }

                    override fun isSticky(): Boolean = true
                }
            )
        }

        // Redirects aimed at the list fragment are handled by TrendsTabActionHandler below.
        activity?.let { PageHelper.getActionDispatcher(it)?.registerConsumer(TrendsListFragmentV2RedirectAction::class.java, TrendsTabActionHandler()) }

        activity?.let {
            PageHelper.getActionDispatcher(it)?.registerConsumer(TrendsDefaultTabAction::class.java, object : ActionConsumer<TrendsDefaultTabAction>() {
                override fun onAction(action: TrendsDefaultTabAction) {
                    // The stored defaultTab is used by the next setTabs and by Lynx data routing.
                    // The immediate selection instead follows action.tabId.
                    defaultTab = action.defaultTab
                    selectTab(action.tabId)
                }
            })
        }

        // 控制 ViewPager 是否可滑动
        ClassRegistry.require(ActionChannel::class.java, 601, 1).registerConsumer(object : ActionConsumer<ActionEvent>() {
            override fun onAction(action: ActionEvent) {
                if (action.key == "discover_tab_can_slide") {
                    val viewPager = view?.findViewById<ViewPager2>(R.id.viewpager)
                    viewPager?.isUserInputEnabled = action.value.toBoolean()
                }
            }
        })
    }

    /**
     * The adapter works over one fixed tab list and uses stable ids derived from each tab key.
     */
    inner class TrendsPagerAdapter(val tabs: List<TrendsTabModel>) : FragmentStateAdapter(this@MultiTrendsListFragment), PageTitleProvider {

        override fun getItemCount() = tabs.size

        override fun createFragment(position: Int): Fragment {
            // An existing fragment carrying this tab's tag is reused before a new one is created.
            return findFragmentByTabId(tabs[position].trendType) ?: createFragmentForTab(position)
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabs[position].tabName.toString()
        }

        override fun getItemId(position: Int): Long {
            // The id is the tab key's hash widened to Long. A null key gives 0.
            return tabs[position].tabKey?.hashCode()?.toLong() ?: 0
        }

        override fun containsItemId(itemId: Long): Boolean {
            // This must follow the same rule as getItemId, because FragmentStateAdapter uses it to
            // decide whether a fragment for an id still belongs to the list.
            return tabs.any { (it.tabKey?.hashCode()?.toLong() ?: 0) == itemId }
        }

        private fun createFragmentForTab(position: Int): Fragment {
            val tab = tabs.getOrNull(position)

            // Every page creation records this checkpoint and ends the session, not only the first
            // one.
            PerformanceTracker.recordCheckpoint(
                TrendsListPerformancePage("MultiTrends"),
                "trends_list_first_item_bind_data"
            )
            // 第一屏渲染结束
            PerformanceTracker.endSession(
                TrendsListPerformancePage("MultiTrends"),
                TrendsListFirstFrameData("MultiTrends")
            )

            val fragment = when (tab?.isLynx) {
                // For isLynx 1, the Lynx fragment receives the tab's package, card, API and
                // template values. A null fragment falls through to the plain Fragment at the end.
                1 -> ClassRegistry.require(LynxService::class.java, 645, 1).newFragment()?.apply {
                    arguments = Bundle().apply {
                        putString("package_id", tab.packageId)
                        putString("card_id", tab.cardId)
                        putString("api_path", tab.apiPath)
                        putString("api_params", tab.apiParam)
                        putString("backup_lynx_url", tab.templateUrl)
                        putBoolean("with_cache", true)
                        putLong("open_time", System.currentTimeMillis())
                        // 默认 tab 使用已经拿到的数据
                        val itemTab = viewModel.getTabType()
                        // Only the tab matching the ViewModel's tab type gets only_cache and
                        // preload_data, using the same success-tagged JSON as observeData. Missing
                        // or empty data stores a null string.
                        if (tab.trendType == itemTab) {
                            putBoolean("only_cache", true)
                            val data = viewModel.lynxData.value?.let {
                                return@let it.getJsonData()?.toJsonObject()?.takeIf { it.length() != 0 }?.let {
                                    it.apply {
                                        put("request_status", "success")
                                    }
                                    it.toJsonString()
                                }
                            }
                            putString(
                                "preload_data",
                                data
                            )
                        }
                        putBoolean("enable_refresh", true)
                        putBoolean("hide_bar", true)
                        putString("statusbar_color", "#FFFFFF")
                        putBoolean("use_full_screen", true)
                        EventLogger.putParams(this, eventParamHelper)
                    }
                }
                else -> TrendsListFragmentV2().apply {
                    arguments = Bundle().apply {
                        // 是默认 tab 时才使用首次加载的数据
                        val itemTab = viewModel.getTabType()
                        // use_first_load is true only when the tab's type equals
                        // viewModel.getTabType(). A null tab gives false, trend_type 0 and a null
                        // tab_key.
                        putBoolean("use_first_load", tab?.trendType?.let { it == itemTab } ?: false)
                        putInt("trend_type", tab?.trendType ?: 0)
                        putString("tab_key", tab?.tabKey)
                    }
                }
            }
            // Falls back to an empty Fragment when no page fragment could be built.
            return fragment ?: Fragment()
        }
    }

    class LoadingPageState : IPageState {
        override fun getPageState(): IPageState.PageState {
            return IPageState.PageState.PageState_LOADING
        }
    }

    class ErrorPageState : IPageState {
        override fun getPageState(): IPageState.PageState = IPageState.PageState.PageState_ERROR
        override fun getMessageRes(): Int? {
            // The message and the icon are chosen by network availability at the moment they are
            // read. The retry label is the same in both cases.
            return when {
                !CoreUtils.network.isAvailable() ->
                    R.string.nw
                else -> R.string.bcx
            }
        }

        override fun getIconRes(): Int? {
            return when {
                !CoreUtils.network.isAvailable() ->
                    R.drawable.q4
                else -> R.drawable.q3
            }
        }

        override fun getButtonTextRes(): Int? {
            return R.string.buzz_topic_ground_retry
        }
    }

    // 处理交互的 Action
    inner class TrendsTabActionHandler : ActionConsumer<TrendsListFragmentV2RedirectAction>() {
        override fun onAction(action: TrendsListFragmentV2RedirectAction) {
            // 重定向 的 fragment 放弃重定向
            if (action.isRepayForSubFragment) return

            // 目标 tab，找不到时使用当前 tab
            var currTab = findTabById(action.trendType)
            // When the action's type is not in the list, the selected tab is used instead. That
            // tab decides whether the Lynx branch below applies.
            if (currTab == null) {
                currTab = getCurrentTabItem()
            }
            val currTabIsLyfx = currTab?.isLynx == 1

            // 500ms 内标记为正在处理跳转
            dataLoaded = true
            // dataLoaded stays true for 500 ms. During that time updateTabVisibility skips
            // auto-refresh and onViewCreated skips its first load.
            lifecycleScope.launch {
                delay(500)
                dataLoaded = false
            }

            // While switchingTab is true, before the first load, the target only becomes
            // defaultTab, so setTabs selects it once tabs arrive. After that the target is
            // selected directly.
            if (switchingTab) {
                action.trendType?.let {
                    defaultTab = it
                }
            } else {
                selectTab(action.trendType)
            }

            // 更新重定向位置
            loadTab(action.position)

            // When tab switching has been done, a Lynx target is refreshed. A non-Lynx target
            // whose type is not listed is dispatched again with the current tab's type and
            // isRepayForSubFragment set, and this handler ignores that copy at its top.
            if (!switchingTab) {
                // 目标是 Lynx tab
                if (currTabIsLyfx) {
                    // 刷新目标 tab，找不到时刷新当前 tab
                    val targetFragment = findFragmentByTabId(action.trendType) ?: findCurrentFragment()
                    targetFragment?.let {
                        ClassRegistry.require(LynxService::class.java, 645, 1).refresh(it)
                    }
                } else if (findTabById(action.trendType) == null) {
                    // 这个 tab 已经不存在，把 tab 切换为当前 tab
                    activity?.let {
                        PageHelper.getActionDispatcher(it)?.let {
                            val defaultTab = getCurrentTabItem()
                            it.dispatchAction(action.copy(trendType = defaultTab?.trendType, isRepayForSubFragment = true))
                        }
                    }
                }
            } else if (switchingTab) {
                // With no extraParams and an anchorId of 0, a plain initial load runs. Otherwise
                // the tabs are reloaded with the params. Both paths show the loading page.
                if (action.extraParams.isNullOrEmpty() && action.anchorId == 0L) {
                    // 1. extraParams 为空且没有 anchorId，重新加载
                    startInitialLoad()
                } else {
                    // 2. extraParams 不为空，带参数请求一次
                    reloadTab(action.extraParams)
                }
            } else {
                reloadTab(action.extraParams)
            }

            // Once the first action is handled, later redirects take the direct-selection path.
            switchingTab = false

            // Records tracking code 5 with the action's position and the resolved tab's key.
            trendsHelper.updatePosition(
                5,
                action.position,
                currTab?.tabKey
            )
        }

        override fun isSticky(): Boolean {
            return true
        }
    }
}
