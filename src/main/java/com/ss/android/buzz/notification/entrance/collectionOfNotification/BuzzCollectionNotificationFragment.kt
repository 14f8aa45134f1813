/*
 * Shows a filterable list of notifications in a tab: a MultiTypeAdapter gets one binder per item
 * class, and a presenter loads pages from the shared repository with the list id that getMoreArgs
 * supplies on each request. A tag selector, pull-to-refresh, login results and visibility changes
 * all end in presenter.refresh(). The controller taken from the host activity provides the tab
 * source (the tab list and the unread-count LiveData) and is told which list is selected. A
 * page-visible callback reports enter and stay-duration events, which are paired through
 * viewStartTime. pendingScrollToTop carries a scroll-to-top request from the code that starts a
 * refresh to the next showItems call.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.calloflayer.core.page.LayerHostPage
import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.app.core.SpipeData
import com.ss.android.agilelogger.ALog
import com.ss.android.application.social.account.business.model.LoginResult
import com.ss.android.application.social.account.business.view.LoginCallback
import com.ss.android.application.social.account.depend.AccountDependManager
import com.ss.android.buzz.account.AccountUtils
import com.ss.android.buzz.event.events.EnterNotificationBottomTabEvent
import com.ss.android.buzz.event.events.StayNotificationBottomTabEvent
import com.ss.android.buzz.feed.component.follow.FollowContract
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.follow.FollowService
import com.ss.android.buzz.notification.base.DefaultNotificationFragment
import com.ss.android.buzz.notification.base.data.DefaultNotificationLoader
import com.ss.android.buzz.notification.base.ui.binder.CommonNotificationBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.CollectionNotificationEvent
import com.ss.android.buzz.notification.entrance.collectionOfNotification.TagSelector.SimpleTagSelector
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.LifecycleNotificationBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.ReadableNotificationBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.RemovableNotificationBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.SimpleNotificationBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.SystemNotificationBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.PlaceHolderBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.RecommendUserBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.TimeTagBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.diff.CollectionNotificationDiffCallback
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.CollectionNotificationAdapter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.CollectionNotificationPresenter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.ShowPlaceHolderTextPresenter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.repository.CollectionNotificationRepository
import com.ss.android.buzz.privacy.PrivacyChangeListener
import com.ss.android.buzz.privacy.PrivacyService
import com.ss.android.buzz.tab.BuzzTabFragment
import com.ss.android.buzz.util.RecyclerViewUtils
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.asyncevent.AsyncEventReporter
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.notification.NotificationController
import com.ss.android.notification.NotificationService
import com.ss.android.notification.data.NotificationDataSource
import com.ss.android.notification.entity.CommonNotificationItem
import com.ss.android.notification.entity.LifecycleNotificationItem
import com.ss.android.notification.entity.ListType
import com.ss.android.notification.entity.NotificationItem
import com.ss.android.notification.entity.NotificationTabSource
import com.ss.android.notification.entity.PlaceholderItem
import com.ss.android.notification.entity.ReadableNotificationItem
import com.ss.android.notification.entity.RecommendCardItem
import com.ss.android.notification.entity.RemovableNotificationItem
import com.ss.android.notification.entity.SimpleNotificationItem
import com.ss.android.notification.entity.SystemNotificationItem
import com.ss.android.notification.entity.TimeFlagItem
import com.ss.android.notification.presenter.BaseNotificationPresenter
import com.ss.android.uilib.base.page.PageVisibleCallback
import com.ss.android.utils.ui.ListDiffCallback
import me.drakeet.multitype.MultiTypeAdapter
import world.social.group.video.share.R

/**
 * listId starts as the "All" list and is replaced whenever the tag selector reports a new
 * selection.
 */
class BuzzCollectionNotificationFragment(private var listId: Int = ListType.All.value) :
    DefaultNotificationFragment(), LayerHostPage, LoginCallback,
    BuzzTabFragment, PrivacyChangeListener {

    /**
     * initPresenter calls this through a lambda, so every load reads the list id that is selected
     * at that moment rather than the one from construction time.
     */
    override fun getMoreArgs(): HashMap<String, Any> =
        hashMapOf<String, Any>().apply {
            put("list_id", resolvedListId)
        }

    /**
     * RemovableNotificationBinder, ReadableNotificationBinder and LifecycleNotificationBinder all
     * share this lambda; if the presenter is not a CollectionNotificationPresenter, the cast
     * yields null and the removal does nothing.
     */
    private val removeItem: (Int?, Int) -> Unit = { actionModel, id ->
        (presenter as? CollectionNotificationPresenter)?.removeItemAndClearUselessTimeTag(actionModel, id)
    }

    /**
     * A new callback instance is returned on each call.
     */
    override fun createDiffCallback(): ListDiffCallback<NotificationItem> =
        CollectionNotificationDiffCallback()

    private var tagSelector: SimpleTagSelector? = null

    /**
     * Holds the CollectionNotificationRepository object itself, so every instance of this fragment
     * loads from the same data source.
     */
    private var repository: CollectionNotificationRepository = CollectionNotificationRepository

    /**
     * A value of 0 means no visit is open; reportEnter sets it and reportStayDuration clears it.
     */
    private var viewStartTime = 0L
    private var notificationController: NotificationController? = null

    /**
     * Read from the arguments in onCreateView and reported once on the first logged-in show, then
     * reset so later shows report the default source.
     */
    private var notificationSource = CollectionNotificationEvent.Reporter.Source.defaultSource
    private var pendingScrollToTop = false
    /**
     * Registered in onCreate; true means the page became visible and false means it was hidden.
     */
    private var loadingCallback = object : PageVisibleCallback {
        override fun onVisibleChanged(loading: Boolean) {
            when (loading) {
                true -> {
                    reportEnter()
                    val curUser = SpipeData.instance()
                    if (curUser.isLogin) {
                        // The show event is logged, and the one-time source consumed, only for a
                        // logged-in user; otherwise the source is kept for a later show.
                        CollectionNotificationEvent.Reporter.logShow(listId, notificationSource)
                        notificationSource = CollectionNotificationEvent.Reporter.Source.defaultSource
                    }

                    // Stays null until onViewCreated has fetched the controller, so a show before
                    // that point reaches no controller.
                    notificationController?.onShow()
                }
                false -> {
                    reportStayDuration()
                }
            }
        }
    }
    private var selectedIndex = -1

    /**
     * Looked up on every access, so it is null whenever the fragment has no view.
     */
    private val recyclerView: RecyclerView?
        get() = view?.findViewById(R.id.recycler_view)

    /**
     * Each item class gets its own binder, and the three binders that can drop a row receive
     * removeItem.
     */
    override fun addMoreType(adapter: MultiTypeAdapter) {
        adapter.register(SimpleNotificationItem::class.java, SimpleNotificationBinder())
        adapter.register(SystemNotificationItem::class.java, SystemNotificationBinder())
        adapter.register(CommonNotificationItem::class.java, CommonNotificationBinder())
        adapter.register(RemovableNotificationItem::class.java, RemovableNotificationBinder(this, removeItem))
        adapter.register(ReadableNotificationItem::class.java, ReadableNotificationBinder(this, ::readMsg, removeItem))
        adapter.register(LifecycleNotificationItem::class.java, LifecycleNotificationBinder(this, this, removeItem))
        adapter.register(TimeFlagItem::class.java, TimeTagBinder())
        adapter.register(PlaceholderItem::class.java, PlaceHolderBinder())
        adapter.register(RecommendCardItem::class.java, RecommendUserBinder(eventParamHelper))
    }

    /**
     * Returns null until onViewCreated has stored the controller, which createAdapter and
     * initPresenter both depend on.
     */
    private fun getTabSource(): NotificationTabSource? = notificationController?.getTabSource()


    override fun createDataSource(): NotificationDataSource = repository


    override fun createAdapter(): MultiTypeAdapter = CollectionNotificationAdapter(getTabSource())

    /**
     * A selected tab wins over the field: if the selector's tab has type 3 while listId is still
     * the "All" value, requests carry 3.
     */
    private val resolvedListId: Int
        get() = tagSelector?.selectedTab?.type ?: listId

    override fun setupListeners() {
        super.setupListeners()
        this.getRefreshLayout()?.setOnRefreshListener {
            // Set before refreshing so the showItems call that delivers the refreshed list scrolls
            // back to the top.
            pendingScrollToTop = true
            presenter.refresh()
            notificationController?.selectList(resolvedListId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the addLoginCallback call in onCreateView.
        AccountDependManager.getInstance().removeLoginCallback(this)
    }

    private fun reportStayDuration() {
        // This guard makes a hide without a matching enter, or a second hide, report nothing.
        if (viewStartTime == 0L) return
        val event = StayNotificationBottomTabEvent().apply {
            toStatusBar("notification")
            pageType("notification")
            // For example, entering at 10000 ms and hiding at 25000 ms reports 15000 ms.
            enterDuration(System.currentTimeMillis() - viewStartTime)
        }
        AsyncEventReporter.report(getContext(), event)
        viewStartTime = 0L
    }

    private fun reportEnter() {
        // A second enter without a hide in between overwrites the start, so only the later visit
        // is timed.
        viewStartTime = System.currentTimeMillis()
        val enterEvent = EnterNotificationBottomTabEvent(mEventParamHelper).apply {
            fromStatusBar("notification")
        }
        AsyncEventReporter.report(getContext(), enterEvent)
    }

    override fun onLoadMore() {
        mAdapter.let { adapter ->
            if (adapter is MultiTypeAdapter) {
                // An empty list gives null from lastOrNull and falls through to normal paging.
                adapter.items
                        .lastOrNull()
                        .let {
                            // A trailing placeholder triggers a full reload instead of paging
                            if (it is PlaceholderItem) {
                                presenter.refresh()
                            } else {
                                super.onLoadMore()
                            }
                        }
            } else {
                super.onLoadMore()
            }
        }
    }

    override fun initPresenter(): BaseNotificationPresenter<NotificationItem> {
        ALog.i("BuzzCollectionNotificationFragment", "tabListLiveData ${getTabSource()}")
        // Throws IllegalStateException unless createAdapter has already run and produced a
        // CollectionNotificationAdapter.
        return (mAdapter as? CollectionNotificationAdapter ?: throw IllegalStateException()).let { adapter ->
            ShowPlaceHolderTextPresenter(adapter, DefaultNotificationLoader(createDataSource()), {
                getMoreArgs()
            }, getTabSource())
        }
    }

    override fun onLoginResult(success: Boolean, errorCode: Int, authUserInfo: LoginResult?) {
        // Reloads only when the login both succeeded and AccountUtils confirms a logged-in
        // account.
        if (success && AccountUtils.isLoggedIn()) {
            presenter.refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the callback is in place before any visibility change can be
        // delivered.
        setLoadingStatusCallback(loadingCallback)
    }

    /**
     * Runs on both showing and hiding: while the view is valid, the list jumps to the first row
     * and reloads either way.
     */
    override fun onUserVisibleChanged(visible: Boolean) {
        if (isViewValid()) {
            recyclerView?.let { RecyclerViewUtils.scrollToPosition(it, 0) }
            presenter.refresh()
        }

    }


    override fun readMsg() {

    }

    override fun createFollowPresenter(followView: FollowView): FollowContract.FollowContractPresenter {
        // The unchecked cast throws ClassCastException if followView does not also implement
        // FollowContract.FollowContractView.
        return ServiceLocator.getService(FollowService::class.java)
            .createPresenter(followView as FollowContract.FollowContractView, eventParamHelper, 1, false)
    }

    override fun scrollToTop(calledByUser: Int) {
        // Scrolls only when findFirstVisibleItemPosition() returns more than 0. A missing list or a layout manager that is
        // not linear gives -1, so nothing happens.
        if (((recyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1) > 0) {
            recyclerView?.scrollToPosition(0)
        }
    }

    override fun showItems(newList: List<NotificationItem>) {
        (mAdapter as? MultiTypeAdapter)?.apply {
            // The items are replaced before the diff is dispatched, so rows rebound by the update
            // notifications read the new list.
            this.items = newList
            // diffHelper compares this list with the one it last received and sends only the
            // changes to the adapter.
            this@BuzzCollectionNotificationFragment.diffHelper.setNewList(newList).calculateDiff().dispatchUpdatesTo(this)
            if (isViewValid() && this@BuzzCollectionNotificationFragment.pendingScrollToTop) {
                // Scroll back to the top once the new items have been laid out
                this@BuzzCollectionNotificationFragment.recyclerView?.doOnPreDraw {
                    this@BuzzCollectionNotificationFragment.recyclerView?.let { listView ->
                        RecyclerViewUtils.scrollToPosition(listView, 0)
                    }
                    // The flag is cleared only inside the pre-draw callback; if the view is not
                    // valid, the request stays pending until a later showItems call.
                    this@BuzzCollectionNotificationFragment.pendingScrollToTop = false
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        eventParamHelper.put("topic_click_position", "notification")
        tagSelector = view.findViewById(R.id.filter_items)
        activity?.let {
            // The controller must be stored before super.onViewCreated runs, because
            // getTabSource() returns null until then.
            ServiceLocator.getService(NotificationService::class.java).getController(it).let {
                notificationController = it
            }
        }
        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed;
        // listId tells setTabs which tab to preselect.
        getTabSource()?.getTabList()?.observe(viewLifecycleOwner, Observer { tabList ->
            tagSelector?.setTabs(tabList, listId)
        })
        getTabSource()?.getUnreadCount()?.observe(viewLifecycleOwner, Observer {
            // The unread count from the tab source is always shown on the "All" tab only.
            tagSelector?.setUnreadCount(ListType.All.value, it)
        })

        tagSelector?.let { selector ->
            selector.context.let { ctx ->
                selector.setup(ctx)
                selector.bindRecyclerView(selector)
                // Returning true blocks the tab click while offline and lets the presenter show
                // its no-network state; false lets the click proceed.
                selector.setShouldInterceptClickAndDoBeforeItemClick {
                    if (NetworkUtils.isNetworkAvailable(AppInit.appContext)) {
                        false
                    } else {
                        presenter.onNetworkUnavailable()
                        true
                    }
                }
                // A null listId is ignored. Otherwise the new id is stored first, so
                // resolvedListId and getMoreArgs see it before the controller is told and the
                // reload starts.
                selector.setOnItemSelectedListener { position, listId ->
                    listId?.let {
                        this.listId = it
                        CollectionNotificationEvent.Reporter.logShow(it, CollectionNotificationEvent.Reporter.Source.tabClickSource)
                        notificationController?.selectList(resolvedListId)
                        presenter.refresh()
                        this.pendingScrollToTop = true
                    }
                }
            }
        }
        // Runs last so the tag selector and the controller are ready when the base class builds
        // the adapter and presenter.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AccountDependManager.getInstance().addLoginCallback(this)
        // The fragment is added as a listener of the privacy service each time its view is
        // created.
        ServiceLocator.getService(PrivacyService::class.java).addListener(this)
        // Saved state is used when present, otherwise the arguments; if the chosen bundle lacks
        // the key, the arguments and then the default source are tried in turn.
        val curNotificationSource = (savedInstanceState ?: arguments)?.getString("notification_source")
            ?: arguments?.getString("notification_source") ?: CollectionNotificationEvent.Reporter.Source.defaultSource
        notificationSource = curNotificationSource
        // The view is inflated without attaching it to the container, as the fragment framework
        // adds it itself.
        return inflater.inflate(R.layout.mm, container, false)
    }

    /**
     * This fixed name identifies the page regardless of which list is selected.
     */
    override fun getPageName() = "NotificationFragment"

    companion object
}
