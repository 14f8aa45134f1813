/*
 * Shows a user's followers or followings in recyclerView. It reads the page's arguments once, at
 * construction, and serves them to the row delegates through SubscribeItemInfo. initialize
 * connects the adapter, a scroll listener and an observer to a SubscribeListViewModel shared
 * across the activity, then sets the repository's flags and refreshes. Each published list
 * replaces all rows. Before that, the observer copies the repository's hasMore and page into the
 * view model, where the scroll listener reads them.
 */
package com.ss.android.buzz.subscribelist.presenter

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.subscribelist.item.SubscribeItemInfo
import com.ss.android.buzz.subscribelist.viewholder.SubscribeAdapter
import com.ss.android.buzz.subscribelist.viewholder.SubscribeHeaderItem
import com.ss.android.buzz.subscribelist.viewholder.SubscribeItemDelegate
import com.ss.android.buzz.subscribelist.viewholder.UserItem
import com.ss.android.buzz.subscribelist.viewmodel.SubscribeListViewModel
import com.ss.android.framework.statistic.params.EventParamHelper
import me.drakeet.multitype.MultiTypeAdapter

/**
 * The followers (is_follower) or followings of the user of the page's arguments in recyclerView:
 * the first page on initialize, the next ones as the list nears its end. The anonymous followers'
 * count (relationType) heads the followers list.
 */
class SubscribeListPresenter(
    args: Bundle?,
    private val recyclerView: RecyclerView,
    private val helper: EventParamHelper
) : SubscribeItemInfo {
    /**
     * Missing arguments, or a null Bundle, fall back to false, 0 or null.
     */
    private val isFollower = args?.getBoolean("is_follower") ?: false
    private val uid = args?.getLong("user_id") ?: 0L
    private val name = args?.getString("user_name")
    private val enterFrom = args?.getString("enter_from")
    private val anonymousFollowers = args?.getInt("anonymous_followers") ?: 0
    private val createTime = System.currentTimeMillis()
    /**
     * The list's context must be a FragmentActivity, or this cast throws.
     */
    private val activity = recyclerView.context as FragmentActivity
    /**
     * The view model is scoped to the activity, so it outlives this presenter and is shared with
     * anything else in the activity that asks for the same class.
     */
    private val viewModel = ViewModelProvider(activity).get(SubscribeListViewModel::class.java)
    private val adapter = MultiTypeAdapter()

    override fun getUserId(): Long = uid
    override fun getUserName(): String? = name
    override fun getStatisticsParams(): EventParamHelper = helper
    override fun getIsFollowed(): Boolean = isFollower
    override fun getTimestamp(): Long = createTime
    override fun getUserAuthInfo(): String? = enterFrom
    override fun getRelationType(): Int = anonymousFollowers

    fun initialize() {
        adapter.register(UserItem::class.java, SubscribeAdapter(this))
        adapter.register(SubscribeHeaderItem::class.java, SubscribeItemDelegate(this))
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                val last = (view.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // Asks for more once the last visible row is within three of the end: with 21
                // rows, from position 18 on.
                if (viewModel.hasMore && last >= adapter.itemCount - 3) viewModel.loadMore()
            }
        })
        viewModel.itemsLiveData.observe(activity, Observer { items ->
            viewModel.hasMore = viewModel.repository.hasMore
            viewModel.page = viewModel.repository.page
            adapter.items = items
            adapter.notifyDataSetChanged()
        })
        // These are set before refresh because the repository's loads read isFollower for the path
        // and showHeader for the rows.
        viewModel.uid = uid
        viewModel.repository.isFollower = isFollower
        // The header row appears only on a followers list with at least one anonymous follower.
        viewModel.repository.showHeader = isFollower && anonymousFollowers > 0
        viewModel.refresh()
    }

    /** A blocked user leaves the list. */
    fun onUserBlocked(userId: Long) {
        viewModel.updateItem(userId)
    }
}
