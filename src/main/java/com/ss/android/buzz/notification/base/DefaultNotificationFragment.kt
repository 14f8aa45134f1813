/*
 * Base for notification list screens that share one adapter, presenter and refresh setup.
 * Subclasses supply the data source, the extra request arguments and readMsg. initPresenter wraps
 * them in a DefaultNotificationPresenter over a BuzzNotificationDataSource. initLayout builds
 * mAdapter and registers one binder for each item class, and initViews then attaches mAdapter to
 * the RecyclerView, so initLayout must run first. Pull-to-refresh calls refresh, a footer in the
 * loading state calls loadMore, and each new list reaches showItems. Clicks, impressions and
 * profile opens are reported through CollectionNotificationEvent and BuzzOpener.
 */
package com.ss.android.buzz.notification.base

import android.net.Uri
import android.os.Bundle
import android.text.Html
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ss.android.buzz.adapter.AccountSwitchAdapter
import com.ss.android.buzz.feed.component.follow.FollowContract.FollowContractPresenter
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.notification.entrance.collectionOfNotification.diff.NotificationDiffCallback
import com.ss.android.buzz.notification.base.data.BuzzNotificationDataSource
import com.ss.android.buzz.notification.base.presenter.DefaultNotificationPresenter
import com.ss.android.buzz.notification.base.ui.binder.NotificationAudioBinder
import com.ss.android.buzz.notification.base.ui.binder.StatusItemBinder
import com.ss.android.buzz.notification.base.ui.binder.NotificationItemBinder2
import com.ss.android.buzz.notification.base.ui.binder.NotificationLoadingBinder
import com.ss.android.buzz.notification.base.ui.binder.NotificationTextBinder
import com.ss.android.buzz.notification.base.ui.binder.EntranceBinder
import com.ss.android.buzz.notification.base.ui.binder.FollowRequestBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.CollectionNotificationEvent
import com.ss.android.buzz.opener.BuzzOpener
import com.ss.android.follow.view.base.FollowContract
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.notification.data.NotificationDataSource
import com.ss.android.notification.entity.NotificationPlaceholderItem
import com.ss.android.notification.entity.NotificationErrorItem
import com.ss.android.notification.entity.NotificationContentItem
import com.ss.android.notification.entity.NotificationFooterItem
import com.ss.android.notification.entity.BaseNotificationItem
import com.ss.android.notification.entity.NotificationEmptyItem
import com.ss.android.notification.entity.NotificationLoadingItem
import com.ss.android.notification.entity.CommentNotification
import com.ss.android.notification.listener.NotificationFooterListener
import com.ss.android.notification.listener.NotificationListener
import com.ss.android.notification.presenter.BaseNotificationPresenter
import com.ss.android.notification.ui.BaseNotificationFragment
import com.ss.android.notification.util.NetworkState
import com.ss.android.notification.util.NotificationFooterLoadType
import com.ss.android.uilib.base.page.PageVisibleCallback
import com.ss.android.uilib.base.page.VisibilityListener
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import com.ss.android.utils.ui.DiffCallback
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONObject
import world.social.group.video.share.R

abstract class DefaultNotificationFragment : BaseNotificationFragment<BaseNotificationItem>(),
    NotificationFooterListener, NotificationListener {


    override fun createDiffCallback(): DiffCallback<BaseNotificationItem> {
        return NotificationDiffCallback()
    }

    /**
     * Retry goes through the load-more path, so a failed page is requested again rather than the
     * whole list being refreshed.
     */
    override fun retry() {
        onLoadMore()
    }

    open fun onLoadMore() {
        mPresenter.loadMore()
    }

    open fun createAdapter(): MultiTypeAdapter {
        return AccountSwitchAdapter()
    }

    abstract fun createDataSource(): NotificationDataSource

    abstract fun getMoreArgs(): HashMap<String, Any>

    /**
     * Both overloads return null unless a subclass overrides them. The row binder's lambda is what
     * calls them.
     */
    open fun createFollowPresenter(followView: FollowCozyView): FollowContract.FollowPresenter? = null

    /** The follow presenter of the lists whose rows hold the feed's FollowView. */
    open fun createFollowPresenter(followView: FollowView): FollowContractPresenter? = null

    /**
     * The EntranceBinder callback registered in initLayout calls this.
     */
    abstract fun readMsg()

    /**
     * This delegates to the open initPresenter, so subclasses can swap in another presenter.
     */
    override fun createPresenter(): BaseNotificationPresenter<BaseNotificationItem> = initPresenter()

    open fun initPresenter(): BaseNotificationPresenter<BaseNotificationItem> {
        // getMoreArgs sits inside a lambda, so it runs each time the presenter invokes the lambda,
        // not once when the presenter is built.
        return DefaultNotificationPresenter(BuzzNotificationDataSource(createDataSource())) {
            getMoreArgs()
        }
    }

    override fun initViews() {
        recyclerView = view?.findViewById(R.id.recycler_view)
        recyclerView?.run {
            // With no item animator, the updates that showItems dispatches take effect without the
            // default change animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    override fun setupListeners() {
        swipeRefreshLayout = view?.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout?.apply {
            setColorSchemeColors(resources.getColor(R.color.v1))
            // Sets how far the user has to pull before a refresh starts.
            setDistanceToTriggerSync(300)
            setProgressBackgroundColorSchemeColor(resources.getColor(R.color.ex))
            setSize(SwipeRefreshLayout.DEFAULT)
            isEnabled = true
        }
        // A pull calls refresh on the presenter, the same presenter that loadMore uses.
        swipeRefreshLayout?.setOnRefreshListener {
            mPresenter.refresh()
        }
    }

    override fun initLayout() {
        // Binders are registered on whatever adapter createAdapter returns. Each item class is
        // drawn by the binder paired with it here.
        mAdapter = createAdapter().apply {
            register(CommentNotification::class.java, FollowRequestBinder(this@DefaultNotificationFragment))
            register(NotificationEmptyItem::class.java, NotificationTextBinder(this@DefaultNotificationFragment, this@DefaultNotificationFragment))
            register(NotificationContentItem::class.java, NotificationItemBinder2(this@DefaultNotificationFragment) {
                createFollowPresenter(it)
            })
            register(NotificationPlaceholderItem::class.java, NotificationAudioBinder(this@DefaultNotificationFragment, this@DefaultNotificationFragment))
            register(NotificationFooterItem::class.java, NotificationLoadingBinder(this@DefaultNotificationFragment))
            register(NotificationLoadingItem::class.java, EntranceBinder(this@DefaultNotificationFragment) {
                readMsg()
            })
            register(NotificationErrorItem::class.java, StatusItemBinder())
            // This runs after the built-in registrations, so a subclass can add its own item types
            // there.
            addMoreType(this)
        }
    }

    /**
     * By default this hands off to onAdapterCreated. An override that does not call super skips
     * onAdapterCreated.
     */
    open fun addMoreType(adapter: MultiTypeAdapter) = onAdapterCreated(adapter)

    open fun onAdapterCreated(adapter: MultiTypeAdapter) {

    }

    override fun onFooterShow(type: NetworkState) {
        when (type) {
            // Example: a footer state of STATUS_LOADING means no call is made. Null or any other
            // state triggers loadMore. A NetworkState other than LOADING does nothing.
            NetworkState.LOADING -> {
                // Only request the next page when no load is already running
                val footerTypeState = mPresenter.footerState.value
                if (footerTypeState != NotificationFooterLoadType.STATUS_LOADING || mPresenter.footerState.value == null) {
                    mPresenter.loadMore()
                }
            }
            else -> {}
        }
    }

    override fun showItems(items: List<BaseNotificationItem>) {
        // The adapter must hold the new list before the diff is dispatched, because the notify
        // calls make the RecyclerView read from mAdapter.items.
        mAdapter.items = items
        diffCallback.calculateDiff(items).diffResult.dispatchUpdatesTo(mAdapter)
    }

    /**
     * itemId is not used. The click is reported by position and log_pb only.
     */
    override fun reportCollectionEventWithLogPb(itemId: Long, position: Int, logPb: String) {
        CollectionNotificationEvent.Reporter.reportClick(position, logPb)
    }

    override fun reportCollectionEvent(logPb: String?, position: Int?) {
        CollectionNotificationEvent.Reporter.reportImpression(position, logPb)
    }

    override fun openUserProfile(
        userName: String?, avatarUrl: String?, schema: String,
        userId: Long, isFollower: Boolean, messageId: Long,
        fansAmount: Long,
    ) {
        // The extras give the profile page its source as JSON with Source set to Message, plus the
        // user's name and avatar URL.
        val extra = Bundle()
        val paramHelper = EventParamHelper(eventParamHelper, javaClass.name)
        try {
            val json = JSONObject().apply {
                put("Source", "Message")
            }
            extra.putString("detail_source", json.toString())
            extra.putString("user_name", userName)
            extra.putString("avatar_url", avatarUrl)
            paramHelper.put("enter_from", "click_message")
            // This is the default position, and a parsed log_pb overwrites it below.
            paramHelper.put("enter_profile_position", "notification_page")

            userName?.let{
                // Html.fromHtml plus toString strips markup, so media_name is sent as plain text.
                paramHelper.put("media_name", Html.fromHtml(it).toString())
            }

            // Example: a schema whose log_pb is {"click_by":"a","position":"b"} sets
            // enter_profile_click_by to a and enter_profile_position to b. If click_by is missing,
            // getString throws before the position is replaced, and the catch keeps the params
            // already set.
            val logPb = Uri.parse(schema).getQueryParameter("log_pb")
            if (logPb != null) {
                val logPbObj = JSONObject(logPb)
                paramHelper.put("enter_profile_click_by", logPbObj.getString("click_by"))
                paramHelper.put("enter_profile_position", logPbObj.getString("position"))
            }
        } catch (e: Throwable) {
            // A malformed log_pb only leaves out the extra event params
        }
        // This runs outside the try, so the profile still opens when log_pb fails to parse. It
        // opens only while an activity is attached.
        activity?.let {
            BuzzOpener.getInstance().openUrl(it, schema, extra, eventParamHelper = paramHelper)
        }
    }

    /**
     * initLayout sets this. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: MultiTypeAdapter
    private var recyclerView: RecyclerView? = null
    /**
     * setupListeners is the only place this is assigned, so it stays null until that method runs.
     */
    var swipeRefreshLayout: SwipeRefreshLayoutCustom? = null
        private set

    fun onPageChanged(pageIndex: Int) = Unit

    val presenter: BaseNotificationPresenter<BaseNotificationItem>
        get() = mPresenter

    /** The diff that showItems runs over each new list; it keeps the list shown before. */
    val diffHelper: DiffCallback<BaseNotificationItem>
        get() = diffCallback

    /**
     * This returns null until setupListeners has run, or if the view has no swipe_refresh_layout.
     */
    fun getRefreshLayout(): SwipeRefreshLayoutCustom? = swipeRefreshLayout

    /** The callback hears each time the page is shown to the user or hidden from the user. */
    fun setLoadingStatusCallback(callback: PageVisibleCallback) {
        addVisibilityListener(object : VisibilityListener {
            // The visibility flag is passed to the callback unchanged.
            override fun onVisibilityChanged(visible: Boolean) = callback.onVisibleChanged(visible)
        })
    }
}
