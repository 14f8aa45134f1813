/*
 * Hosts a scrolling feed: it gets a feed view model, observes its LiveData streams, and turns
 * engine results, item and header/footer insertions and refresh-state changes into adapter updates
 * on a RecyclerView inside a swipe refresh layout. Components built by factories found through
 * ServiceManager share one FeedLifecycleDispatcher, so most lifecycle steps do local work and also
 * dispatch an event those components can react to. Loading is driven by RefreshState: pulling
 * collects parameters through PullParamsEvent and refreshes, loading does a load-more, and the
 * result comes back through engineResult into handleEngineStateChange. Network availability, local
 * cache presence and a toast timestamp decide between a network fetch, a cache fallback or a
 * toast. onCreate must assign viewModel before observeViewModel, and the adapter only exists after
 * onViewCreated.
 */
package com.ss.android.buzz.feed.framework

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.i18n.android.feed.FeedAdapter
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.IFeedAdapter
import com.bytedance.i18n.android.feed.analyseHelper
import com.bytedance.i18n.android.feed.analyseTag
import com.bytedance.i18n.android.feed.feedEmptyChecker
import com.bytedance.i18n.android.feed.feedLoadingChecker
import com.bytedance.i18n.android.feed.getAdapterHolder
import com.bytedance.i18n.android.feed.refresh.RefreshEventHelper
import com.bytedance.i18n.android.feed.refreshItem
import com.bytedance.i18n.android.feed.refreshItems
import com.bytedance.i18n.android.jigsaw.engine.JigsawResult
import com.bytedance.i18n.android.jigsaw.engine.base.model.BaseModel
import com.bytedance.i18n.android.jigsaw.engine.base.model.ItemModel
import com.bytedance.i18n.android.jigsaw.engine.cache.LocalCacheChecker
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.lifecycle.BackPressedEvent
import com.bytedance.i18n.business.service.feed.lifecycle.CustomComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.DataLoadedEvent
import com.bytedance.i18n.business.service.feed.lifecycle.EmptyLayoutCreatedEvent
import com.bytedance.i18n.business.service.feed.lifecycle.FeedLayoutContainerEvent
import com.bytedance.i18n.business.service.feed.lifecycle.FeedLifecycleDispatcher
import com.bytedance.i18n.business.service.feed.lifecycle.FooterCreatedEvent
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.InnerComponentFactory
import com.bytedance.i18n.business.service.feed.lifecycle.NoNetworkEvent
import com.bytedance.i18n.business.service.feed.lifecycle.PullParamsEvent
import com.bytedance.i18n.business.service.feed.lifecycle.RecyclerViewCreatedEvent
import com.bytedance.i18n.business.service.feed.lifecycle.RefreshLayoutCreatedEvent
import com.bytedance.i18n.business.service.feed.lifecycle.RefreshStateChangedEvent
import com.bytedance.i18n.business.service.feed.lifecycle.RegisterInnerViewBinderEvent
import com.bytedance.i18n.business.service.feed.lifecycle.ViewCreatedEvent
import com.bytedance.i18n.business.service.feed.lifecycle.ViewHolderBindEvent
import com.bytedance.i18n.business.service.feed.lifecycle.ViewModelReadyEvent
import com.bytedance.i18n.business.service.feed.lifecycle.VisibilityChangedEvent
import com.bytedance.i18n.calloflayer.core.layer.LayerPathOwner
import com.bytedance.i18n.service.ServiceManager
import com.ss.android.app.AppContextProvider
import com.ss.android.buzz.BuzzFeedItem
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.feed.BuzzFeedSPModel
import com.ss.android.buzz.feed.analyse.FeedAnalyseService
import com.ss.android.buzz.feed.analyse.FeedAnalyseTag
import com.ss.android.buzz.feed.biz.MainFeedRecViewAbs
import com.ss.android.buzz.feed.framework.base.AbsFeedViewModel
import com.ss.android.buzz.feed.framework.base.MainFeedViewModel
import com.ss.android.buzz.feed.framework.headerfooter.HeaderFooterModel
import com.ss.android.buzz.feed.lifecycle.AbsRecycleViewItemStateOwner
import com.ss.android.buzz.feed.lifecycle.IRecycleViewItemStateObserver
import com.ss.android.buzz.util.isItemVisible
import com.bytedance.i18n.sdk.core.utils.log.ExceptionReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.utils.NetworkMonitor
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.perf.FeedPerfMonitor
import com.ss.android.uilib.base.getPageTag
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import com.ss.android.uilib.feed.footer.AbsFooterViewHolder
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.FeedTracer
import com.ss.android.utils.HelperProvider
import kotlinx.coroutines.launch
import world.social.group.video.share.R

/**
 * Subclasses can replace the components map, the view model, the adapter factory and the node and
 * position handlers, since those members are open.
 */
open class MainFeedFragment : BuzzAbsFragment(), LayerPathOwner, AbsRecycleViewItemStateOwner {
    companion object {}

    /**
     * Keyed by component id and built in onCreate from every InnerComponentFactory service; if two
     * factories report the same id, toMap keeps the later one.
     */
    open lateinit var innerComponents: Map<String, FragmentComponent>
    /**
     * Holds only the factories whose id is listed in the FEED_COMPONENT_IDS argument; its
     * iteration order decides what hasCustomComponentStatus returns.
     */
    private lateinit var customFeedComponents: Map<String, FragmentComponent>
    /**
     * Assigned once in setupRecyclerView; any read before onViewCreated, such as isFeedEmpty or
     * addNode, throws because the lateinit is still unset.
     */
    lateinit var adapter: IFeedAdapter
        private set
    /**
     * Cached so EmptyLayoutCreatedEvent is dispatched only the first time getEmptyLayout finds the
     * view.
     */
    private var emptyLayoutContainer: ViewGroup? = null
    /**
     * Rewritten by every engine result: true only for a network error that did not also succeed;
     * refreshWithMap reads it to stop an offline load-more.
     */
    private var needsRefreshOnResume = false
    /**
     * The emptiness check is bound to isFeedEmpty, so it reads the adapter's current data list;
     * the loading check always reports false.
     */
    val feedContext = FeedContext().apply {
        feedEmptyChecker = this@MainFeedFragment::isFeedEmpty
        feedLoadingChecker = { false }
    }
    /**
     * Kept as a field so observeViewModel registers this exact Observer instance for
     * updatedPositions.
     */
    val positionsObserver = Observer<List<Int>> { updatePositions(it) }
    override val itemObservers: MutableMap<BuzzFeedItem, MutableList<IRecycleViewItemStateObserver>> = LinkedHashMap()
    /**
     * Passed to every component at creation, so every event dispatched here reaches all of them.
     */
    val lifecycleDispatcher = FeedLifecycleDispatcher()
    val statisticHelper = ServiceManager.getService(HelperProvider::class.java).createHelper()
    /**
     * Set in onCreate and null before that; each reader null-checks it.
     */
    var networkUtils: NetworkMonitor? = null
        private set
    var feedRecyclerView: MainFeedRecViewAbs? = null
        private set
    var refreshLayout: SwipeRefreshLayoutCustom? = null
        private set
    /**
     * Gates the first-resume auto refresh and the network listener registration, so the listener
     * is added at most once per fragment instance.
     */
    private var isFirstResume = true

    /**
     * Lets the very first pull go to the network even offline when ALLOW_PULL_NET_OFF is set;
     * handleLoadingMap clears it after its first call.
     */
    private var isFirstLoad = true
    /**
     * Only insertions re-evaluate the empty layout here; removals and header/footer changes call
     * updateEmptyLayoutVisibility directly.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            updateEmptyLayoutVisibility()
        }

    }

    open lateinit var viewModel: AbsFeedViewModel

    private var rootView: View? = null

    /**
     * Uses LAYER_PATH when present and non-empty, otherwise the runtime class simple name, so a
     * subclass without the argument reports its own name; requireArguments throws when there is no
     * arguments bundle.
     */
    override fun getLayerPath() = requireArguments().getString("LAYER_PATH")?.takeIf { !TextUtils.isEmpty(it) }
        ?: javaClass.simpleName

    open fun createAdapter(): FeedAdapter = FeedAdapter(feedContext)

    /**
     * Order matters: analytics read CATEGORY_NAME first, components are created before
     * setupViewModel so they can receive ViewModelReadyEvent, and observing comes last because it
     * needs viewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupFeedAnalyse()
        // Components get viewLifecycleOwnerLiveData rather than a view owner because no view
        // exists yet during onCreate.
        innerComponents = ServiceManager.getServices(InnerComponentFactory::class.java).asSequence().map {
            it.getComponentId() to it.create(this, viewLifecycleOwnerLiveData, lifecycleDispatcher)
        }.toMap()
        // Read once here; throws IllegalArgumentException when FEED_COMPONENT_IDS is missing.
        val ids = customFeedComponentIds
        customFeedComponents = ServiceManager.getServices(CustomComponentFactory::class.java).asSequence()
            .filter { ids.contains(it.getComponentId()) }
            .map {
                it.getComponentId() to it.create(this, viewLifecycleOwnerLiveData, lifecycleDispatcher)
            }.toMap()
        setupViewModel(savedInstanceState)
        networkUtils = NetworkMonitor.getInstance()
        observeViewModel()
    }

    /**
     * ViewModelProviders scopes the view model to this fragment, so the same instance survives
     * configuration changes. ViewModelReadyEvent goes out before the page tag and engine
     * parameters are set, and getCoreEngineParam throws ClassCastException when CORE_ENGINE_PARM
     * is missing or of another type.
     */
    open fun setupViewModel(savedInstanceState: Bundle?) {
        viewModel = ViewModelProviders.of(this).get(MainFeedViewModel::class.java)
        lifecycleDispatcher.dispatch(ViewModelReadyEvent())
        viewModel.setPageTag(getPageTag(this))
        (viewModel as? MainFeedViewModel)?.setCoreEngineParam(getCoreEngineParam())
    }

    /**
     * The flag passes unchanged to loadMore; refreshWithMap passes true only on the offline
     * local-cache path and false when the network is up.
     */
    private fun updateViewModelFilter(isNewest: Boolean, map: Map<String, String>) {
        viewModel.loadMore(isNewest, map)
    }

    /**
     * The root view is inflated once and reused when the view is recreated; it is null when there
     * is no context, and then nothing is inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ServiceManager.getService(FeedTracer::class.java).trace()
        if (rootView == null) {
            rootView = if (context != null) {
                inflater.inflate(layoutResId, container, false)
            } else {
                null
            }
        }
        return rootView
    }

    /**
     * The list and adapter must exist before the data observer is registered, and ViewCreatedEvent
     * is dispatched last so components see a ready list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ServiceManager.getService(FeedTracer::class.java).trace()
        setupRecyclerView()
        registerAdapterDataObserver()
        lifecycleDispatcher.dispatch(ViewCreatedEvent(view))
    }

    /**
     * Any exception from registration is caught and dropped, so view creation goes on.
     */
    private fun registerAdapterDataObserver() {
        try {
            adapter.registerDataObserver(adapterDataObserver)
        } catch (e: Exception) {
        }
    }

    private fun unregisterAdapterDataObserver() {
        try {
            adapter.unregisterDataObserver(adapterDataObserver)
        } catch (e: Exception) {
        }
    }

    override fun onPause() {
        super.onPause()
        ServiceManager.getService(FeedTracer::class.java).trace()
    }

    /**
     * Missing layout params are set to full width and wrapped height (-1 is MATCH_PARENT, -2 is
     * WRAP_CONTENT), then FooterCreatedEvent lets components adjust the new footer.
     */
    fun createFooterViewHolder(inflater: LayoutInflater, parent: ViewGroup): AbsFooterViewHolder {
        var view = inflater.inflate(R.layout.ty, parent, false)
        if (view.findViewById<View>(R.id.ss_retry) == null) {
            view = inflater.inflate(R.layout.ty, parent, false)
        }
        if (view.layoutParams == null) {
            view.layoutParams = RecyclerView.LayoutParams(-1, -2)
        }
        val holder = FooterViewHolder(view)
        holder.setNoMoreText(R.string.acv)
        lifecycleDispatcher.dispatch(FooterCreatedEvent(holder, inflater, parent))
        return holder
    }

    /**
     * Inner so that a retry can reach the fragment's view model: onRetry runs
     * triggerLoadMore(true) through refreshFromLocal.
     */
    inner class FooterViewHolder(view: View) : AbsFooterViewHolder(view) {

        override fun onShow() {
        }

        override fun onRetry() {
            refreshFromLocal()
        }

    }

    /**
     * Null is ignored; otherwise the single item goes through viewModel.submitItems and reaches
     * the adapter by way of the view model, not directly.
     */
    fun addItemToAdapter(model: ItemModel?) {
        if (model == null) return
        viewModel.submitItems(arrayListOf(model))
    }

    /**
     * Each model already present in the adapter's item list is removed with a change notification;
     * models not in the list are left out, and the empty layout is re-checked once at the end.
     */
    open fun addNodes(itemModels: List<BaseModel>) {
        itemModels.forEach { addNode(it) }
        updateEmptyLayoutVisibility()
    }

    /**
     * Only UnsupportedOperationException is caught and reported with the fragment and list class
     * names; other exceptions propagate. The empty layout is re-checked either way.
     */
    fun addNodesWithIndex(itemModels: List<BaseModel>, index: Int) {
        try {
            adapter.insertItems(itemModels, index, true)
            adapter.notifyChanged(true)
        } catch (e: UnsupportedOperationException) {
            ExceptionReporter.report(Exception("AbsFeedFragment UnsupportedOperationException: fragment=${this.javaClass.name}, itemModels=${itemModels.javaClass.name}"))
        }
        updateEmptyLayoutVisibility()
    }

    /**
     * Final, so every refresh-state change reaches the components through
     * RefreshStateChangedEvent.
     */
    final override fun onRefreshStateChanged(refreshing: Boolean, action: String?) {
        super.onRefreshStateChanged(refreshing, action)
        lifecycleDispatcher.dispatch(RefreshStateChangedEvent(refreshing, action))
    }

    /**
     * Called after a successful result and skipped when firstQueryJustFromLocal is set. A refresh
     * that left the adapter empty while more data exists starts a local load-more; a refresh
     * served from cache that was neither canceled nor a network error starts a network pull, for
     * example a cached first page of 10 items followed by a fresh request.
     */
    fun handleEngineState(data: JigsawResult, adapter: IFeedAdapter) {
        ServiceManager.getService(FeedTracer::class.java).trace()
        if (!shouldRefreshWhenNotLocal) return
        if (data.state.isRefresh && adapter.getDataList().size < 1 && !data.state.isNoMoreData) {
            RefreshEventHelper.report(context, "auto", eventParamHelper)
            refreshFromLocal()
        } else if (data.state.isRefresh && data.state.isFromCache && !data.state.isCanceled && !data.state.isNetworkError) {
            RefreshEventHelper.report(context, "auto", eventParamHelper)
            easyPull()
        }
    }

    /**
     * Time in milliseconds of the last offline or cache toast; 0 means none since the last
     * onResume, which lets the cache toast show once and keeps the offline toast to one per 500
     * ms.
     */
    private var lastToastTime: Long = 0L

    /**
     * When firstQueryJustFromLocal is set, only non-cache failures toast, with different text for
     * refresh and load-more, and nothing else happens. Otherwise an offline network error toasts
     * and returns; a refresh from cache that was not canceled, has more data and no network error
     * retries with a pull, and any other failed refresh toasts.
     */
    fun handleEngineError(data: JigsawResult) {
        ServiceManager.getService(FeedTracer::class.java).trace()
        if (!shouldRefreshWhenNotLocal) {
            if (!data.state.isFromCache) {
                if (data.state.isRefresh) {
                    ToastUtils.show(getString(R.string.a2v), 0)
                } else {
                    ToastUtils.show(getString(R.string.a2u), 0)
                }
            }
            return
        }
        if (data.state.isNetworkError) {
            val networkUtils = networkUtils
            // Throttle example: a toast 300 ms ago fails the 500 ms check, so no toast and the
            // refresh handling below still runs; 600 ms ago shows it and returns.
            if (networkUtils != null && !networkUtils.isNetworkAvailable() && System.currentTimeMillis() - lastToastTime > 500) {
                ToastUtils.show(getString(R.string.kk), 0)
                lastToastTime = System.currentTimeMillis()
                return
            }
        }
        if (data.state.isRefresh) {
            if (data.state.isFromCache && !data.state.isCanceled && !data.state.isNoMoreData && !data.state.isNetworkError) {
                RefreshEventHelper.report(context, "auto", eventParamHelper)
                easyPull()
            } else {
                ToastUtils.show(getString(R.string.a2v), 0)
            }
        }
    }

    override fun getRecyclerView(): RecyclerView? = feedRecyclerView

    private val shouldRefreshWhenNotLocal: Boolean
        get() = !viewModel.feedParams.firstQueryJustFromLocal

    /**
     * Bundle.getBoolean gives false when the key is absent, and the same holds for the other
     * boolean argument readers below.
     */
    private fun shouldRegisterInnerViewBinder() = requireArguments().getBoolean("SHOULD_REGISTER_INNER_VIEW_BINDER")

    private fun refreshFromLocal() {
        viewModel.triggerLoadMore(true)
    }

    private fun finishLoading() {
        viewModel.finishRefresh(true)
    }

    private fun getFeedType(): Int = viewModel.feedParams.feedType

    /**
     * Also true when the fragment is detached and has no activity.
     */
    fun isHostFinishing(): Boolean {
        val activity = activity
        return activity == null || activity.isFinishing
    }

    private fun getCoreEngineParam(): JigsawCoreEngineParam = requireArguments().getSerializable("CORE_ENGINE_PARM") as? JigsawCoreEngineParam
            ?: throw ClassCastException("arguments key = CORE_ENGINE_PARM value is not class ${JigsawCoreEngineParam::class.java}")

    private val layoutResId: Int
        get() = R.layout.e0

    /**
     * Components are told before super decides the result; only super's return value is passed
     * back.
     */
    override fun onBackPressed(): Boolean {
        lifecycleDispatcher.dispatch(BackPressedEvent())
        return super.onBackPressed()
    }

    /**
     * Falls back to the application context when the fragment is not attached yet, since this runs
     * in onCreate.
     */
    private fun setupFeedAnalyse() {
        val s = getCategoryName()
        val context = context ?: ServiceManager.getService(AppContextProvider::class.java).getAppContext()
        feedContext.apply {
            analyseHelper = ServiceManager.getService(FeedAnalyseService::class.java)
                    .createAnalyseHelper(context, BuzzFeedSPModel.buzzAnalyseConfig.value)
            // Inside this apply block the receiver is feedContext, so the anchor is taken
            // explicitly from the simple name of this fragment's class.
            val anchor = this@MainFeedFragment::class.java.simpleName
            analyseTag = FeedAnalyseTag(anchor, s)
        }
    }

    /**
     * Throws IllegalArgumentException when CATEGORY_NAME is missing; used by analytics, cache
     * checks and the list tag.
     */
    fun getCategoryName(): String {
        return requireArguments().getString("CATEGORY_NAME")
                ?: throw IllegalArgumentException("FeedArgumentConfig.CATEGORY_NAME must not be null. CHECK YOUR ARGUMENTS")
    }

    /**
     * Removes the listener that the first onResume added, detaches the adapter from the list and
     * releases the view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        ServiceManager.getService(FeedTracer::class.java).trace()
        networkUtils?.removeListener(networkChangeListener)
        feedRecyclerView?.adapter = null
        viewModel.release()
    }

    /**
     * Passes the flag to super first, then dispatches VisibilityChangedEvent with the same value.
     */
    override fun c(visible: Boolean) {
        super.c(visible)
        lifecycleDispatcher.dispatch(VisibilityChangedEvent(visible))
    }

    /**
     * Only acts when something has been put into the container; with no children its visibility is
     * left as it is.
     */
    fun updateEmptyLayoutVisibility() {
        val container = getEmptyLayout()
        if (container.childCount > 0) {
            // 有空布局但是 isFeedEmpty 不满足条件的把它隐藏起来
            if (feedContext.feedEmptyChecker.invoke()) {
                container.visibility = View.VISIBLE
            } else {
                container.visibility = View.GONE
            }
        }
    }

    /**
     * Detaching the reused root view from its parent lets onCreateView return it again later
     * without it still being attached elsewhere; the data observer is removed to match the
     * registration in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ServiceManager.getService(FeedTracer::class.java).trace()
        if (rootView?.parent is ViewGroup) {
            (rootView?.parent as? ViewGroup)?.removeView(rootView)
        }
        unregisterAdapterDataObserver()
    }

    /**
     * Counts the adapter's data list, so it is true for zero items.
     */
    private fun isFeedEmpty() = adapter.getDataList().size <= 0

    /**
     * False when the list does not exist; otherwise whether position 0 is visible.
     */
    fun isRecyclerViewAtTop(): Boolean {
        return feedRecyclerView?.let {
            isItemVisible(it, 0)
        } ?: false
    }

    private fun shouldShowEmptyBackground() = requireArguments().getBoolean("SHOW_EMPTY_BACKGROUND")

    private fun shouldAllowPullNetOff() = requireArguments().getBoolean("ALLOW_PULL_NET_OFF")

    /**
     * apply returns the boolean unchanged; the trace call runs as a side effect on each read.
     */
    fun shouldRefreshWhenFirstShow() = requireArguments().getBoolean("SHOULD_REFRESH_WHEN_FIRST_SHOW").apply {
        ServiceManager.getService(FeedTracer::class.java).trace()
    }

    private fun shouldAutoRefreshOnFirstResume() = requireArguments().getBoolean("SHOULD_AUTO_REFRESH_ON_FIRST_RESUME")

    override fun onStop() {
        super.onStop()
        ServiceManager.getService(FeedTracer::class.java).trace()
    }

    /**
     * The empty background is requested on every resume, the auto refresh and listener only on the
     * first. lastToastTime is reset so the cache toast can show once more after each resume.
     */
    override fun onResume() {
        super.onResume()
        ServiceManager.getService(FeedTracer::class.java).trace()
        if (shouldShowEmptyBackground()) {
            feedRecyclerView?.showEmptyBackground(true)
        }
        if (isFirstResume) {
            if (shouldAutoRefreshOnFirstResume()) {
                ServiceManager.getService(FeedTracer::class.java).trace()
                RefreshEventHelper.report(context, "auto", eventParamHelper)
                // Request id 0; whether the refresh always responds comes from
                // SHOULD_REFRESH_WHEN_FIRST_SHOW.
                easyPull(0L, shouldRefreshWhenFirstShow())
            }
            networkUtils?.addListener(networkChangeListener)
        }
        isFirstResume = false
        lastToastTime = 0L
    }

    /**
     * Load-more path. Online it loads with false; offline with local cache it shows the cache
     * toast once per resume and loads with true, unless the last result was a network error, in
     * which case it stops loading instead. Offline without cache it toasts and stops.
     */
    private fun refreshWithMap(map: Map<String, String>) {
        val networkUtils: NetworkMonitor? = networkUtils
        if (networkUtils != null && networkUtils.isNetworkAvailable()) {
            updateViewModelFilter(false, map)
        } else if (LocalCacheChecker.hasLocalCache(getCategoryName(), getFeedType())) {
            if (lastToastTime <= 0L) {
                showToast(rootView, R.string.b9l)
                lastToastTime = System.currentTimeMillis()
            }
            if (needsRefreshOnResume) {
                val currentNetworkUtils = this.networkUtils
                // Right after the cache toast at first use lastToastTime was just set, so this
                // check fails on that same call: the first offline call after a resume shows only
                // the cache toast.
                if (currentNetworkUtils != null && !currentNetworkUtils.isNetworkAvailable() && System.currentTimeMillis() - lastToastTime > 500) {
                    showToast(rootView, R.string.kk)
                    lastToastTime = System.currentTimeMillis()
                }
                finishLoading()
                return
            }
            updateViewModelFilter(true, map)
        } else {
            showToast(rootView, R.string.kk)
            finishLoading()
        }
    }

    /**
     * Refresh path. && binds tighter than ||, so it refreshes from the network when online, or on
     * the first load when ALLOW_PULL_NET_OFF is set; for example a first load offline with the
     * flag still calls refresh(false, map).
     */
    private fun handleLoadingMap(map: Map<String, String>) {
        val networkUtils: NetworkMonitor? = networkUtils
        if (networkUtils != null && networkUtils.isNetworkAvailable() || isFirstLoad && shouldAllowPullNetOff()) {
            viewModel.refresh(false, map)
        } else if (LocalCacheChecker.hasLocalCache(getCategoryName(), getFeedType())) {
            if (lastToastTime <= 0L) {
                showToast(rootView, R.string.b9l)
                lastToastTime = System.currentTimeMillis()
            }
            viewModel.refresh(true, map)
        } else {
            // 没网络会走到这里
            showToast(rootView, R.string.kk)
            updateEmptyLayoutVisibility()
            lifecycleDispatcher.dispatch(NoNetworkEvent())
            finishLoading()

        }
        // Cleared on every branch, so the offline exception applies to the first call only.
        isFirstLoad = false
    }

    /**
     * Acts only when the new state is available and the page is visible to the user; the refresh
     * itself still requires an empty feed.
     */
    private val networkChangeListener = object : NetworkMonitor.NetworkChangeListener {
        override fun onNetworkChanged(type: NetworkUtils.NetworkType) {
            if (networkUtils?.isNetworkAvailable() == true && isVisibleToUser) {
                launch { refreshFromNetwork(true) }
            }
        }
    }

    /**
     * Forwards each bind with its position as ViewHolderBindEvent.
     */
    private val itemEventListener = object : FeedItemBinder.OnBindListener {
        override fun onBind(holder: RecyclerView.ViewHolder, position: Int) {
            lifecycleDispatcher.dispatch(ViewHolderBindEvent(holder, position))
        }
    }

    /**
     * Pulls only when the feed is empty and the view model allows auto refresh; isManual becomes
     * the always-respond flag.
     */
    private fun refreshFromNetwork(isManual: Boolean) {
        if (feedContext.feedEmptyChecker.invoke() && viewModel.canAutoRefresh()) {
            ServiceManager.getService(FeedTracer::class.java).trace()
            RefreshEventHelper.report(context, "network_on", eventParamHelper)
            easyPull(isRefreshAlwaysRespond = isManual)
        }
    }

    /**
     * Defaults are request id 0 and always respond.
     */
    private fun easyPull(requestId: Long = 0L, isRefreshAlwaysRespond: Boolean = true) {
        viewModel.pull(requestId, isRefreshAlwaysRespond)
    }

    private fun onEngineStateChanged(data: JigsawResult) {
        handleEngineStateChange(data)
    }

    /**
     * The adapter is captured before handling and passed to handleEngineState. On success loading
     * finishes, a refresh first clears the items, the new items are set and refreshed, a follow-up
     * load may start, then DataLoadedEvent is sent; a failure goes to handleEngineError. Both
     * paths end by notifying the list and re-checking the empty layout.
     */
    private fun handleEngineStateChange(data: JigsawResult) {
        ServiceManager.getService(FeedTracer::class.java).trace()
        val currentAdapter = adapter
        needsRefreshOnResume = data.state.isNetworkError && !data.state.isSuccess
        if (data.state.isSuccess) {
            FeedPerfMonitor.markFromCache(data.state.isFromCache)
            finishLoading()
            FeedPerfMonitor.markLoadFinishTime(System.currentTimeMillis())
            if (data.state.isRefresh) {
                adapter.clearItems(-1)
                FeedPerfMonitor.markRefreshTime(System.currentTimeMillis())
            }
            adapter.setItems(data.items, true)
            adapter.refreshItems(feedRecyclerView, hasCustomComponentStatus())
            handleEngineState(data, currentAdapter)
            lifecycleDispatcher.dispatch(DataLoadedEvent(data.state.isRefresh))
        } else {
            handleEngineError(data)
        }
        feedRecyclerView?.onLoadFinished()
        updateEmptyLayoutVisibility()
    }

    /**
     * Can run on each view creation: the list and the adapter are built only once, guarded by the
     * null check and isInitialized, while FeedLayoutContainerEvent is dispatched every time.
     * view!! throws if no view exists.
     */
    private fun setupRecyclerView() {
        ServiceManager.getService(FeedTracer::class.java).trace()
        lifecycleDispatcher.dispatch(FeedLayoutContainerEvent(view!!.findViewById<ViewStub>(R.id.feedLayoutContainer)))
        if (feedRecyclerView == null) {
            val recView = view?.findViewById<MainFeedRecViewAbs>(R.id.feed_list)
            setLayoutManager(view?.findViewById<MainFeedRecViewAbs>(R.id.feed_list)!!)
            recView!!.tag = getCategoryName()
            // A null item animator turns off RecyclerView's item change animations.
            recView.itemAnimator = null
            feedRecyclerView = recView
            lifecycleDispatcher.dispatch(RecyclerViewCreatedEvent(recView))
        }
        if (!::adapter.isInitialized) {
            val feedAdapter = createAdapter()
            feedAdapter.setCategoryName(getCategoryName())
            adapter = feedAdapter
            adapter.setOnBindListener(itemEventListener)
            val registerInnerViewBinder = shouldRegisterInnerViewBinder()
            lifecycleDispatcher.dispatch(RegisterInnerViewBinderEvent(registerInnerViewBinder))
            val currentAdapter = adapter
            // The adapter from createAdapter must also be a RecyclerView.Adapter, or this cast
            // throws ClassCastException.
            feedRecyclerView?.adapter = currentAdapter as RecyclerView.Adapter<*>
            getAdapterHolder(currentAdapter.getFeedContext()).bind(currentAdapter as RecyclerView.Adapter<*>)
            refreshLayout = view?.findViewById(R.id.article_list_refresh_layout)
            // The layout must contain article_list_refresh_layout, or the !! throws.
            setupRefreshLayout(refreshLayout!!)
        }
    }

    /**
     * Removes the model and notifies only when it is already in the item list; otherwise it
     * changes nothing.
     */
    private fun addNode(model: BaseModel) {
        adapter.run {
            if (getItemList().indexOf(model) >= 0) {
                removeItem(model)
                notifyChanged(true)
            }
        }
    }

    /**
     * Refreshes each position in turn and does nothing while the list does not exist.
     */
    open fun updatePositions(positions: List<Int>) {
        feedRecyclerView?.let { recView ->
            positions.forEach {
                adapter.refreshItem(recView, it)
            }
        }
    }

    private fun setLayoutManager(abs: MainFeedRecViewAbs) {
        abs.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
    }

    /**
     * Toasts only when the view is non-null and some part of it is visible on screen, as reported
     * by getLocalVisibleRect.
     */
    private fun showToast(view: View?, id: Int) {
        if (view != null) {
            val visible = view.getLocalVisibleRect(Rect())
            if (visible) {
                ToastUtils.show(id, 0)
            }
        }
    }

    /**
     * A user swipe reports a refresh with no context, then pulls with the default request id 0 and
     * always-respond.
     */
    private fun setupRefreshLayout(srl: SwipeRefreshLayoutCustom) {
        with(srl) {
            setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    RefreshEventHelper.report(null, "refresh", eventParamHelper)
                    easyPull()
                }
            })
        }
        lifecycleDispatcher.dispatch(RefreshLayoutCreatedEvent(srl))
    }

    /**
     * Inserts and notifies in one adapter run block, then re-checks the empty layout.
     */
    fun addHeaderFooters(items: List<HeaderFooterModel>, index: Int) {
        adapter.run {
            insertHeaderFooters(items, index, true)
            notifyChanged(true)
        }
        updateEmptyLayoutVisibility()
    }

    /**
     * Final and empty, so this fragment adds no event parameters and subclasses cannot add any.
     */
    final override fun fillEventParams(helper: EventParamHelper) {
    }

    /**
     * The fragment itself is the owner, not the view owner, so these observers last across view
     * recreations and deliver only while the fragment is started. Header/footer updates go through
     * addNodes, which removes present models.
     */
    private fun observeViewModel() {
        viewModel.engineResult.observe(this, Observer { onEngineStateChanged(it) })
        viewModel.loadFinishEvent.observe(this, Observer { finishLoading() })
        viewModel.itemUpdates.observe(this, Observer { addNodes(it) })
        viewModel.itemInsertion.observe(this, Observer { addNodesWithIndex(it.items, it.position) })
        viewModel.updatedPositions.observe(this, positionsObserver)
        viewModel.headerFooterInsertion.observe(this, Observer { addHeaderFooters(it.items, it.position) })
        viewModel.headerFooterUpdates.observe(this, Observer { addNodes(it) })
        viewModel.refreshState.observe(this, Observer {
            handleRefreshState(it.first, it.second)
        })
    }

    /**
     * Pulling shows the spinner only for a first-show refresh, scrolls to the top, collects
     * parameters from components and refreshes; loading hides the spinner, collects load-more
     * parameters and loads more. Other states are ignored.
     */
    private fun handleRefreshState(state: RefreshState.State, isFirstShowRefreshing: Boolean) {
        when (state) {
            RefreshState.State.normal -> {
                refreshLayout?.isRefreshing = false
            }
            RefreshState.State.pulling -> {
                if (isFirstShowRefreshing) {
                    refreshLayout?.isRefreshing = true
                }
                // -1 when there is no linear layout manager; for example position 5 scrolls back
                // to 0, while 0 or -1 leaves the list where it is.
                val position = (feedRecyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
                if (position > 0) {
                    feedRecyclerView?.scrollToPosition(0)
                }
                val map = LinkedHashMap<String, String>()
                lifecycleDispatcher.dispatch(PullParamsEvent(true, map))
                handleLoadingMap(map)
            }
            RefreshState.State.loading -> {
                refreshLayout?.isRefreshing = false
                val map = LinkedHashMap<String, String>()
                lifecycleDispatcher.dispatch(PullParamsEvent(false, map))
                refreshWithMap(map)
            }
            else -> {
            }
        }
    }

    /**
     * Throws if the view or empty_layout is missing; EmptyLayoutCreatedEvent is sent only the
     * first time the container is found.
     */
    private fun getEmptyLayout(): ViewGroup {
        if (emptyLayoutContainer == null) {
            val emptyLayout = view?.findViewById<RelativeLayout>(R.id.empty_layout)
            emptyLayoutContainer = emptyLayout
            lifecycleDispatcher.dispatch(EmptyLayoutCreatedEvent(emptyLayout!!))
        }
        return view?.findViewById<RelativeLayout>(R.id.empty_layout)!!
    }

    /**
     * 只看第一个自定义组件是否开启自定义UI
     */
    private fun hasCustomComponentStatus(): Boolean {
        // toMap keeps insertion order, so "first" means the first matching factory ServiceManager
        // returned; an empty map gives false.
        for ((_, component) in customFeedComponents) {
            return component.isCustomUiEnabled()
        }
        return false
    }

    /**
     * Re-reads the arguments on every access; the error message says the arguments config supplies
     * an empty list by default.
     */
    private val customFeedComponentIds get() = requireArguments().getStringArrayList("FEED_COMPONENT_IDS") ?: throw IllegalArgumentException("FEED_COMPONENT_IDS must not be null. FeedArgumentsConfig has a default empty arrayList.")

}
