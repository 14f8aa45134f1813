/*
 * Base fragment for a notification list: a RecyclerView on a MultiTypeAdapter inside a
 * pull-to-refresh layout, fed by a presenter that hands lists back through showItems. initViews
 * builds the adapter and its binders, setupAdapter configures the refresh layout, and
 * initListeners attaches the adapter, so initViews must run before initListeners or the lateinit
 * adapter throws. Refresh, load-more and retry calls all go to the presenter, which is built from
 * the subclass's store and extra arguments.
 */
package com.ss.android.buzz.notification.base

import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.core.utils.CoreUtils2
import com.ss.android.buzz.notification.NotificationListAdapter
import com.ss.android.buzz.notification.base.presenter.DefaultNotificationPresenter
import com.ss.android.buzz.notification.base.repository.RemoteNotificationSource
import com.ss.android.buzz.notification.base.ui.binder.CollectionNotificationBinder
import com.ss.android.buzz.notification.base.ui.binder.EntranceBinder
import com.ss.android.buzz.notification.base.ui.binder.FollowRequestBinder
import com.ss.android.buzz.notification.base.ui.binder.NotificationAudioBinder
import com.ss.android.buzz.notification.base.ui.binder.NotificationItemBinder2
import com.ss.android.buzz.notification.base.ui.binder.NotificationLoadingBinder
import com.ss.android.buzz.notification.base.ui.binder.NotificationTextBinder
import com.ss.android.buzz.notification.base.ui.binder.StatusItemBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent.NotificationEventReporter
import com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder.FollowCollectionBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.presenter.CollectionNotificationPresenter
import com.ss.android.buzz.notification.entrance.state.CollectionEntry
import com.ss.android.buzz.notification.entrance.state.CollectionEntryDescriptor
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.follow.view.base.IFollowContract
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.notification.entity.BaseNotificationItem
import com.ss.android.notification.entity.CollectionNotification
import com.ss.android.notification.entity.CommentNotification
import com.ss.android.notification.entity.NotificationBean
import com.ss.android.notification.entity.NotificationContentItem
import com.ss.android.notification.entity.NotificationEmptyItem
import com.ss.android.notification.entity.NotificationErrorItem
import com.ss.android.notification.entity.NotificationFooterItem
import com.ss.android.notification.entity.NotificationLoadingItem
import com.ss.android.notification.entity.NotificationPlaceholderItem
import com.ss.android.notification.fragment.BaseNotificationFragment
import com.ss.android.notification.listener.NotificationFooterListener
import com.ss.android.notification.listener.NotificationListener
import com.ss.android.notification.presenter.BaseNotificationPresenter
import com.ss.android.notification.data.NotificationStore
import com.ss.android.notification.util.NetworkState
import com.ss.android.notification.util.NotificationFooterLoadType
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import com.ss.android.uilib.pagestate.FooterItemBinder
import com.ss.android.uilib.pagestate.PageStateAdapter
import com.ss.android.uilib.pagestate.PageStateListener
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONObject
import world.social.group.video.share.R

/**
 * Implements the footer, list and page-state listener interfaces itself, so binders receive this
 * fragment as their callback target.
 */
abstract class NotificationListFragment : BaseNotificationFragment<BaseNotificationItem>(),
    NotificationFooterListener, NotificationListener, PageStateListener {
    /**
     * Kept as a field, unlike the other binders, so onDestroy can recycle its holders; the same
     * instance is registered for content items in initViews.
     */
    private val followBinder = NotificationItemBinder2(this, ::createFollowPresenter)
    /**
     * Assigned only in initViews; initListeners and showItems read it and throw if it is still
     * unset.
     */
    lateinit var adapter: MultiTypeAdapter
        private set
    private var recyclerView: RecyclerView? = null
    var swipeRefreshLayout: SwipeRefreshLayoutCustom? = null
        private set
    /**
     * The local copy of presenter lets the type check smart-cast it; for any other presenter type
     * the callback does nothing.
     */
    private val collectionCallback: (Int?, Int) -> Unit = { item, logTimeTag ->
        val presenter = presenter
        if (presenter is CollectionNotificationPresenter) {
            presenter.removeItemAndClearTimeTags(item, logTimeTag)
        }
    }

    abstract fun readMsg()

    abstract fun getNotificationStore(): NotificationStore

    abstract fun createFollowPresenter(view: FollowCozyView): IFollowContract.IFollowPresenter

    /**
     * Passed as a function reference rather than a value, so the presenter can read current
     * arguments whenever it calls it.
     */
    abstract fun getMoreArgs(): HashMap<String, Any>

    override fun refreshList() {
        presenter.refresh()
    }

    override fun loadMoreList() {
        presenter.loadMore()
    }

    /**
     * Defaults to SafeMultiTypeAdapter; whatever is returned receives every registration in
     * initViews.
     */
    open fun createAdapter(): MultiTypeAdapter = SafeMultiTypeAdapter()

    override fun createDiffCallback(): CoreUtils2.DiffCallbackBase<BaseNotificationItem> {
        return NotificationListAdapter()
    }

    override fun onPullRefresh() {
        presenter.refresh()
    }

    override fun onPullLoadMore() {
        presenter.loadMore()
    }

    /**
     * Called after all built-in registrations, so subclasses can add item types to the finished
     * adapter.
     */
    open fun onAdapterReady(itemAdapter: MultiTypeAdapter) {

    }

    override fun onDestroy() {
        super.onDestroy()
        followBinder.recycleHolders()
    }

    override fun onLoadMoreIfIdle() {
        // Skips loadMore while the footer is already STATUS_LOADING, so idle scrolls don't stack
        // requests; a null footer type counts as not loading.
        if (presenter.footerLoadType != NotificationFooterLoadType.STATUS_LOADING || presenter.footerLoadType == null) {
            presenter.loadMore()
        }
    }

    override fun createPresenter(): BaseNotificationPresenter<BaseNotificationItem> {
        return DefaultNotificationPresenter(
            RemoteNotificationSource(getNotificationStore()),
            ::getMoreArgs
        )
    }

    override fun initListeners() {
        // Before the view exists this finds nothing and the list stays unattached; item animations
        // are off, so updates from showItems apply without animating.
        recyclerView = view?.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView?.let {
            it.itemAnimator = null
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
    }

    override fun setupAdapter() {
        // Without a swipe_refresh_layout in the view, every step below is skipped and
        // pull-to-refresh stays unset.
        swipeRefreshLayout = view?.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout?.run {
            setColorSchemeColors(resources.getColor(R.color.pr))
            setDistanceToTriggerSync(300)
            setProgressBackgroundColorSchemeColor(resources.getColor(R.color.aw))
            setSize(1)
            isEnabled = true
        }
        swipeRefreshLayout?.setOnRefreshListener { presenter.refresh() }
    }

    override fun initViews() {
        // Each item class maps to one binder, except NotificationContentItem, which maps to two
        // through a class linker.
        adapter = createAdapter().also {
            it.register(
                CommentNotification::class.java,
                FollowRequestBinder(this)
            )
            it.register(
                NotificationEmptyItem::class.java,
                NotificationTextBinder(this, this)
            )
            // Content items go to one of two binders, chosen by ListTypeSelector
            val contentItemType = it.register(NotificationContentItem::class.java)
            // Per item the linker returns one of these two classes: items whose listId equals
            // ListType.All go to CollectionNotificationBinder, which also gets collectionCallback
            // to drop items; the rest go to followBinder.
            contentItemType.to(
                followBinder,
                CollectionNotificationBinder(this, ::createFollowPresenter, collectionCallback, eventParamHelper)
            ).withClassLinker(ListTypeSelector.instance)
            it.register(
                NotificationPlaceholderItem::class.java,
                NotificationAudioBinder(this, this)
            )
            it.register(NotificationFooterItem::class.java,
                NotificationLoadingBinder(this))
            it.register(NotificationLoadingItem::class.java, EntranceBinder(this, ::readMsg))
            it.register(
                NotificationErrorItem::class.java,
                StatusItemBinder()
            )
            it.register(CollectionEntry::class.java, PageStateAdapter(this))
            it.register(CollectionEntryDescriptor::class.java, FooterItemBinder(this))
            // Shares collectionCallback, so removals from either collection binder reach the same
            // presenter call.
            it.register(CollectionNotification::class.java, FollowCollectionBinder(this, collectionCallback))
            onAdapterReady(it)
        }
    }

    override fun onNetworkStateChanged(networkState: NetworkState) {
        swipeRefreshLayout?.let {
            // The spinner shows only in the INITIAL state; any other state hides it.
            it.isRefreshing = networkState == NetworkState.INITIAL
        }
    }

    override fun onNetworkRetry(type: NetworkState) {
        // Retries by loading more, and only for an INITIAL failure while no footer load is
        // running.
        if (type == NetworkState.INITIAL &&
            (presenter.footerLoadType != NotificationFooterLoadType.STATUS_LOADING || presenter.footerLoadType == null)
        ) {
            presenter.loadMore()
        }
    }

    override fun showItems(list: List<BaseNotificationItem>) {
        // The adapter takes the new list before the diff results are dispatched, so the notified
        // positions already match its data.
        adapter.setItems(list)
        diffCallback.updateList(list).calculateDiff().dispatchUpdatesTo(adapter)
    }

    override fun onItemBound(data: NotificationBean) {

    }

    override fun onItemUnbound(data: NotificationBean) {

    }

    override fun reportCollectionEvent(itemId: String?, logTimeTag: Int?) {
        NotificationEventReporter.reportItemShowByLogPb(
            logTimeTag,
            itemId
        )
    }

    override fun reportCollectionEventWithLogPb(
        itemId: Long,
        logTimeTag: Int,
        logPb: String
    ) {
        NotificationEventReporter.reportItemClickByLogPb(
            logTimeTag,
            logPb
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.notification_fragment, container, false)
    }

    override fun openUserProfile(
        userName: String?, avatarUrl: String?, url: String,
        userId: Long, isFollower: Boolean, messageId: Long,
        fansAmount: Long,
    ) {
        // Any exception inside the try stops the remaining steps but the URL still opens with what
        // was set so far; for example, an opaque URL makes getQueryParameter throw and skips the
        // subscribelist block.
        val extra = Bundle()
        val helper = EventParamHelper(eventParamHelper, javaClass.name)
        try {
            val detailSource = JSONObject()
            detailSource.put("Source", "Message")
            extra.putString("detail_source", detailSource.toString())
            extra.putString("user_name", userName)
            extra.putString("avatar_url", avatarUrl)
            extra.putBoolean("is_follower", isFollower)
            // enter_from and enter_profile_position start with defaults that the log_pb and
            // subscribelist steps below can overwrite.
            helper.put("enter_from", "click_message")
            helper.put("enter_profile_position", "notification_page")
            // report's params
            if (userName != null) {
                // Strips HTML markup from the name, e.g. "<b>abc</b>" becomes "abc".
                helper.put("media_name", Html.fromHtml(userName).toString())
            }
            val uri = Uri.parse(url)
            // If log_pb holds {"click_by":"avatar","position":"list"}, enter_profile_position
            // becomes "list" instead of notification_page. Malformed JSON or a missing key throws
            // and is ignored; if only position is missing, click_by is still kept.
            uri.getQueryParameter("log_pb")?.let {
                try {
                    JSONObject(it).let { obj ->
                        helper.put("enter_profile_click_by", obj.getString("click_by"))
                        helper.put("enter_profile_position", obj.getString("position"))
                    }
                } catch (e: Throwable) {
                    //ignore
                }
            }
            // Follower-list URLs replace enter_from and add the follow extras, including message
            // id and fan count.
            if (url.contains("//topbuzz/subscribelist")) {
                helper.put("enter_from", "new_followers")
                helper.put("follow_icon_type", "follow")
                extra.putLong("message_id", messageId)
                extra.putString("enter_from", "follow_message")
                extra.putLong("follower_fans_amount", fansAmount)
            }
        } catch (e: Throwable) {
            //ignore
        }
        // With no attached activity nothing opens; otherwise the callback copies the extras and
        // event params into its receiver.
        activity?.run {
            openUrlWithCallback(url, this) {
                putAll(extra)
                EventLogger.putParams(this, helper)
            }
        }

    }

    override fun onPageReset(pageNum: Int) {

    }
}
