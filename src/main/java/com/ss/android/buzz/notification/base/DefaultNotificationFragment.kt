package com.ss.android.buzz.notification.base

import android.net.Uri
import android.os.Bundle
import android.text.Html
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ss.android.buzz.adapter.AccountSwitchAdapter
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.feed.component.follow.IFollowContract
import com.ss.android.buzz.notification.NotificationDiffCallback
import com.ss.android.buzz.notification.base.data.BuzzNotificationDataSource
import com.ss.android.buzz.notification.base.presenter.DefaultNotificationPresenter
import com.ss.android.buzz.notification.base.ui.binder.ContentBinder
import com.ss.android.buzz.notification.base.ui.binder.EmptyBinder
import com.ss.android.buzz.notification.base.ui.binder.FollowBinder
import com.ss.android.buzz.notification.base.ui.binder.FooterBinder
import com.ss.android.buzz.notification.base.ui.binder.PageBinder
import com.ss.android.buzz.notification.base.ui.binder.ReadMsgBinder
import com.ss.android.buzz.notification.base.ui.binder.UserBinder
import com.ss.android.buzz.notification.entrance.collectionOfNotification.CollectionNotificationEvent
import com.ss.android.buzz.opener.BuzzOpener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.notification.data.NotificationDataSource
import com.ss.android.notification.entity.ContentItem
import com.ss.android.notification.entity.EmptyItem
import com.ss.android.notification.entity.FollowItem
import com.ss.android.notification.entity.FooterItem
import com.ss.android.notification.entity.NotificationEntity
import com.ss.android.notification.entity.PageItem
import com.ss.android.notification.entity.ReadMsgItem
import com.ss.android.notification.entity.UserItem
import com.ss.android.notification.listener.NotificationActionListener
import com.ss.android.notification.listener.NotificationItemCallback
import com.ss.android.notification.presenter.BaseNotificationPresenter
import com.ss.android.notification.ui.BaseNotificationFragment
import com.ss.android.notification.util.FooterLoadState
import com.ss.android.notification.util.NotificationFooterLoadType
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import com.ss.android.utils.ui.DiffCallback
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONObject
import world.social.group.video.share.R

/**
 * Base for notification lists; subclasses supply the data source, the extra request args, the
 * follow presenter and the read action.
 */
abstract class DefaultNotificationFragment : BaseNotificationFragment<NotificationEntity>(),
    NotificationItemCallback, NotificationActionListener {


    override fun createDiffCallback(): DiffCallback<NotificationEntity> {
        return NotificationDiffCallback()
    }

    override fun onLoadMore() {
        presenter.loadMore()
    }

    open fun createAdapter(): MultiTypeAdapter {
        return AccountSwitchAdapter()
    }

    abstract fun createDataSource(): NotificationDataSource

    abstract fun getMoreArgs(): HashMap<String, Any>

    abstract fun createFollowPresenter(followView: FollowView): IFollowContract.IFollowPresenter

    abstract fun readMsg()

    override fun createPresenter(): BaseNotificationPresenter<NotificationEntity> {
        // A lambda is passed rather than a map, so getMoreArgs runs each time it is invoked
        // instead of once at creation.
        return DefaultNotificationPresenter(BuzzNotificationDataSource(createDataSource())) {
            getMoreArgs()
        }
    }

    override fun initViews() {
        recyclerView = view?.findViewById(R.id.recycler_view)
        recyclerView?.run {
            // With no animator, diff updates show without item animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }

    override fun setupListeners() {
        swipeRefreshLayout = view?.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout?.apply {
            setColorSchemeColors(resources.getColor(R.color.v1))
            setDistanceToTriggerSync(300)
            setProgressBackgroundColorSchemeColor(resources.getColor(R.color.ex))
            setSize(SwipeRefreshLayout.DEFAULT)
            isEnabled = true
        }
        swipeRefreshLayout?.setOnRefreshListener {
            presenter.refresh()
        }
    }

    override fun initLayout() {
        // mAdapter is lateinit and initViews reads it, so this must run first or that access
        // throws.
        mAdapter = createAdapter().apply {
            register(UserItem::class.java, UserBinder(this@DefaultNotificationFragment))
            register(PageItem::class.java, PageBinder(this@DefaultNotificationFragment, this@DefaultNotificationFragment))
            register(FollowItem::class.java, FollowBinder(this@DefaultNotificationFragment) {
                createFollowPresenter(it)
            })
            register(ContentItem::class.java, ContentBinder(this@DefaultNotificationFragment, this@DefaultNotificationFragment))
            register(FooterItem::class.java, FooterBinder(this@DefaultNotificationFragment))
            register(ReadMsgItem::class.java, ReadMsgBinder(this@DefaultNotificationFragment) {
                readMsg()
            })
            register(EmptyItem::class.java, EmptyBinder())
            // Runs after the built-in binders are registered, so subclasses can add more item
            // types.
            onAdapterCreated(this)
        }
    }

    open fun onAdapterCreated(adapter: MultiTypeAdapter) {

    }

    override fun onFooterStateChanged(type: FooterLoadState) {
        when (type) {
            FooterLoadState.loading() -> {
                // Only request the next page when no load is already running
                val footerTypeState = presenter.footerState.value
                // A null footer state counts as not loading, so a load still starts.
                if (footerTypeState != NotificationFooterLoadType.STATUS_LOADING || presenter.footerState.value == null) {
                    presenter.loadMore()
                }
            }
            else -> {}
        }
    }

    override fun showItems(items: MutableList<out NotificationEntity>) {
        // Items are replaced before the diff is dispatched, so the adapter already holds the new
        // list when updates arrive.
        mAdapter.items = items
        diffCallback.calculateDiff(items).diffResult.dispatchUpdatesTo(mAdapter)
    }

    override fun reportClick(logPb: String?, position: Int?) {
        CollectionNotificationEvent.Reporter.reportClick(position, logPb)
    }

    override fun reportImpression(itemId: Long, position: Int, logPb: String) {
        CollectionNotificationEvent.Reporter.reportImpression(position, logPb)
    }

    override fun openProfile(userName: String?, avatarUrl: String?, schema: String, userId: Long) {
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
            paramHelper.put("enter_profile_position", "notification_page")

            userName?.let{
                // fromHtml removes markup from the name, so media_name is plain text.
                paramHelper.put("media_name", Html.fromHtml(it).toString())
            }

            // Values from log_pb replace the enter_profile_position set above. If click_by or
            // position is missing, getString throws and the puts after it are skipped.
            val logPb = Uri.parse(schema).getQueryParameter("log_pb")
            if (logPb != null) {
                val logPbObj = JSONObject(logPb)
                paramHelper.put("enter_profile_click_by", logPbObj.getString("click_by"))
                paramHelper.put("enter_profile_position", logPbObj.getString("position"))
            }
        } catch (e: Throwable) {
            // A malformed log_pb only leaves out the extra event params
        }
        // Opening still happens after a parse failure and is skipped only when there is no
        // activity.
        activity?.let {
            BuzzOpener.getInstance().openUrl(it, schema, extra, eventParamHelper = paramHelper)
        }
    }

    lateinit var mAdapter: MultiTypeAdapter
    private var recyclerView: RecyclerView? = null
    /**
     * Only this class assigns it; others can read it.
     */
    var swipeRefreshLayout: SwipeRefreshLayoutCustom? = null
        private set

    override fun onPageChanged(pageIndex: Int) = Unit
}
