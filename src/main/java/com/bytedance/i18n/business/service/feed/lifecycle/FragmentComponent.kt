package com.bytedance.i18n.business.service.feed.lifecycle

import android.view.View
import android.view.ViewStub
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.getFeedEmptyChecker
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedCreateEvent
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedEngineEvent
import com.bytedance.i18n.business.service.feed.lifecycle.event.FeedRefreshEvent
import com.bytedance.i18n.business.service.feed.lifecycle.event.SwipeRefreshLayoutEvent
import com.bytedance.i18n.business.service.feed.lifecycle.model.BindViewHolderModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.ComponentViewEvent
import com.bytedance.i18n.business.service.feed.lifecycle.model.ContainerModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedComponentModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedLoadModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedStateEvent
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedVisibleEvent
import com.bytedance.i18n.business.service.feed.lifecycle.model.FeedFrameworkModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.FragmentArgumentsReady
import com.bytedance.i18n.business.service.feed.lifecycle.model.FragmentCreateModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.FragmentViewCreatedModel
import com.bytedance.i18n.business.service.feed.lifecycle.model.ViewStubModel
import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.ss.android.buzz.feed.biz.MainFeedRecViewAbs
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.feed.framework.RefreshState
import world.social.group.video.share.R

/**
 * A piece of a feed page's behaviour, built around one FeedFragment. Once attached (which
 * ComponentProvider.create does) it follows the fragment's lifecycle, and onViewCreated runs each
 * time the fragment gets a view. The feed calls the scroll hooks.
 */
open class FragmentComponent(@get:JvmName("fragmentOf") val fragment: FeedFragment) : DefaultLifecycleObserver {
    private val viewObserver = Observer<LifecycleOwner?> { owner ->
        val view = fragment.view
        if (owner != null && view != null) {
            view.findViewById<ViewStub>(R.id.feed_extra_view_stub)?.let { bindModel(ViewStubModel(it)) }
            onViewCreated(view)
            onFragmentViewCreated(FragmentViewCreatedModel(view))
            fragment.recyclerView?.let {
                bindModel(ComponentModel(it))
                onViewCreated(ComponentModel(it))
                onBindRecyclerView(ComponentModel(it))
                onRecyclerViewCreated(ComponentModel(it))
                onRecyclerViewReady(ComponentModel(it))
            }
        } else if (owner == null) {
            onDestroyView()
        }
    }
    private var loading = false
    private val refreshStateObserver = Observer<Pair<RefreshState.State, Boolean>> { state ->
        if (state.first == RefreshState.State.loading) {
            loading = true
            onStartLoading()
        } else if (loading) {
            loading = false
            val event = FeedVisibleEvent(!fragment.feedContext.getFeedEmptyChecker().invoke())
            onFeedVisible(event)
            onFeedVisibleEvent(event)
        }
    }

    /**
     * Called after construction, so that lifecycle events already passed reach a fully built
     * component.
     */
    fun attach() {
        onAttach(fragment)
        onArgumentsReady(FragmentArgumentsReady(fragment.arguments))
        fragment.lifecycle.addObserver(this)
        fragment.viewLifecycleOwnerLiveData.observeForever(viewObserver)
        fragment.feedEventManager.getRefreshStateLiveData().observeForever(refreshStateObserver)
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                fragment.viewLifecycleOwnerLiveData.removeObserver(viewObserver)
                fragment.feedEventManager.getRefreshStateLiveData().removeObserver(refreshStateObserver)
                onDestroy()
            }
        })
    }

    fun feedFragment(): FeedFragment = fragment

    fun getFragment(): FeedFragment = fragment

    fun fragment(): FeedFragment = fragment

    fun getHostFragment(): FeedFragment = fragment

    /** The feed's list, while the fragment has a view. */
    val feedRecyclerView: RecyclerView? get() = fragment.recyclerView

    fun recyclerView(): MainFeedRecViewAbs? = fragment.recyclerView

    /** The dispatcher of the host page's component actions. */
    fun hostDispatcher(): ActionDispatcher = fragment.actionCenter

    /**
     * Runs once, when the fragment has built its components, its view model and its engine
     * configuration, before the feed first loads.
     */
    open fun onFeedCreate(model: FeedCreateEvent) = onFeedCreated(model)

    /** onFeedCreate, under the name that the gallery tab takes it by. */
    open fun onFeedCreated(model: FeedCreateEvent) {}

    /**
     * Runs once, when the component is attached to its fragment, before the fragment's onCreate
     * reaches it.
     */
    open fun onAttach(owner: LifecycleOwner) {}

    /** Runs once, right after onAttach, with the fragment's arguments. */
    open fun onArgumentsReady(model: FragmentArgumentsReady) {}

    /** Runs once, before onFeedCreate, with where to put the engine configuration of the feed. */
    open fun onFeedFrameworkReady(model: FeedFrameworkModel) = onFeedPreload(model)

    /** onFeedFrameworkReady, under the name that the gallery tab hands its preloaders on by. */
    open fun onFeedPreload(model: FeedFrameworkModel) {}

    /**
     * Runs once, right after onFeedCreate, with the configuration of the engine that loads the feed.
     */
    open fun onEngineCreated(model: FeedEngineEvent) = onModelCreated(model)

    /** The same moment as onEngineCreated, under the name that some components take it by. */
    open fun onModelCreated(model: FeedComponentModel) = onDataEngineReady(model)

    /** onEngineCreated, under the name that the video tab takes it by. */
    open fun onDataEngineReady(model: FeedComponentModel) {}

    /** Runs once, before the feed's first load, with where to hand the loader that the component sets up. */
    open fun onFeedLoad(model: FeedLoadModel) = onDataEngineCreate(model)

    /** onFeedLoad, under the name that the video tab takes it by. */
    open fun onDataEngineCreate(model: FeedLoadModel) {}

    /**
     * Runs once, right after onFeedCreate, when the feed's adapter takes binders.
     */
    open fun onAdapterReady() = onAdapterCreated()

    /** The adapter's readiness, as the immersive page's components take it. */
    open fun onAdapterCreated() {}

    /**
     * Runs once, right after onAdapterReady, when the feed registers its card binders with its adapter.
     */
    open fun onRegisterViewBinder() = registerBinders()

    /** onRegisterViewBinder, under the name that the profile tabs take it by. */
    open fun registerBinders() = onRegisterBinders()

    open fun onRegisterBinders() {}

    /**
     * Runs each time the fragment makes its view, before onViewCreated, when the adapter and the
     * feed's action dispatcher take binders and consumers.
     */
    open fun onCreateView() {}

    /**
     * Runs each time the fragment makes its view, with the view's pull-to-refresh layout.
     */
    open fun onSwipeRefreshLayoutCreated(model: SwipeRefreshLayoutEvent) {}

    /**
     * Runs each time the page is shown to or hidden from the user, before onFeedStateChanged;
     * isLoaded tells whether the feed has cards.
     */
    open fun onFeedVisibilityChanged(model: FeedVisibleEvent) {}

    /**
     * Runs each time the page is shown to or hidden from the user.
     */
    open fun onFeedStateChanged(model: FeedStateEvent) {}

    /** Runs each time the page is shown to the user, after onFeedStateChanged. */
    open fun onShow() {}

    /**
     * Runs each time the feed is about to ask for a load, before the request is made.
     */
    open fun onFeedRefresh(model: FeedRefreshEvent) = onBuildQueryParams(model)

    /** onFeedRefresh, under the name that the video tab takes it by. */
    open fun onBuildQueryParams(model: FeedRefreshEvent) {}

    open fun onViewCreated(view: View) = onViewReady(view)

    /** onViewCreated, under the name that the main page's video feed takes it by. */
    open fun onViewReady(view: View) {}

    /**
     * Runs right after onViewCreated(view), with the feed's list, each time the fragment gets a view.
     */
    open fun onViewCreated(model: ComponentModel) {}

    /**
     * Runs after onViewCreated, with the feed's list, each time the fragment gets a view.
     */
    open fun onBindRecyclerView(model: ComponentModel) {}

    /**
     * Runs right after onBindRecyclerView, with the same list.
     */
    open fun onRecyclerViewCreated(model: ComponentModel) {}

    /** Runs right after onRecyclerViewCreated, with the same list. */
    open fun onRecyclerViewReady(model: ComponentModel) {}

    /** Runs each time the fragment gets a view, before onViewCreated, with the stub of the feed's extra layout. */
    open fun bindModel(model: ViewStubModel) {}

    /** Runs each time the fragment gets a view, before onViewCreated(model), with the feed's list. */
    open fun bindModel(model: ComponentModel) {}

    /** Runs right before onFeedStateChanged, with the same event. */
    open fun bindModel(model: FeedStateEvent) {}

    /**
     * Runs each time the fragment's view is destroyed.
     */
    open fun onDestroyView() {}

    /** Runs each time the fragment makes its view, with the layout that the feed shows when empty. */
    open fun onEmptyViewCreated(model: ComponentViewEvent) {
        onContainerCreated(ContainerModel(model.view))
        onViewGroupReady(ContainerModel(model.view))
        onViewAttached(ContainerModel(model.view))
        onCreateEmptyView(ContainerModel(model.view))
    }

    /** onEmptyViewCreated, under the name that the video tab takes it by. */
    open fun onCreateEmptyView(model: ContainerModel) {}

    /** onEmptyViewCreated, under the name that the gallery tab takes it by. */
    open fun onViewAttached(model: ContainerModel) {}

    /** onEmptyViewCreated, under the name that the post tab takes it by. */
    open fun onViewGroupReady(model: ContainerModel) {}

    /** onEmptyViewCreated, under the name that the liked tab takes it by. */
    open fun onContainerCreated(model: ContainerModel) {}

    /**
     * Runs when the feed starts a load; onFeedVisible follows when the load has ended.
     */
    open fun onStartLoading() {}

    open fun onFeedVisible(model: FeedVisibleEvent) {}

    /** Runs with onFeedVisible, under the name the stub feed's page takes it by. */
    open fun onFeedVisibleEvent(model: FeedVisibleEvent) {}

    /** onBind, under the name that some components take it by. */
    open fun onBindViewHolder(model: BindViewHolderModel) = onBindFeedEnd(model)

    /** onBindViewHolder, under the name that the video tab takes it by. */
    open fun onBindFeedEnd(model: BindViewHolderModel) {}

    /** Runs once, when the fragment is created. */
    open fun onCreate() {}

    override fun onCreate(owner: LifecycleOwner) {
        onCreate()
        onCreate(FragmentCreateModel(fragment.feedParams.extraQueryParams()))
    }

    /** Runs once, when the fragment is created: the params put in the model go with its requests. */
    open fun onCreate(model: FragmentCreateModel) {}

    /** Runs after onViewCreated(view), each time the fragment gets a view. */
    open fun onFragmentViewCreated(model: FragmentViewCreatedModel) {}

    /**
     * Called by providers that hand on each view lifecycle owner the fragment publishes, instead of
     * attaching the component: the component's view hooks run as an attached one's do.
     */
    open fun onViewLifecycleOwnerChanged(viewLifecycleOwner: LifecycleOwner) {
        viewObserver.onChanged(viewLifecycleOwner)
    }

    /**
     * Runs once, when the fragment is destroyed, after onDestroy(owner).
     */
    open fun onDestroy() {}

    open fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

    open fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}

    /** Runs each time a card of the feed comes on the list, with its item. */
    open fun onBind(model: FeedModel) = onBindViewHolder(BindViewHolderModel(model.model))
}

/**
 * A component that takes part in hosting the feed itself; it has the same hooks.
 */
typealias HostFragmentComponent = FragmentComponent

/**
 * A component of one page of the feed; it has the same hooks.
 */
typealias PageFragmentComponent = FragmentComponent
