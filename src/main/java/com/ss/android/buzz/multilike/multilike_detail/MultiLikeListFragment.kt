/*
 * Shows one tab's likers in a RecyclerView fed by MultiLikeDetailViewModel.users through
 * MultiLikeListObserver. All of its settings come from the argument bundle
 * MultiLikeContainerFragment writes. If the list id there finds a UserListCache entry, that model
 * is pushed into the view model; otherwise filtered likers are fetched. Retry, refresh and
 * load-more from the page-state and footer binders fetch again with the same filters. Each time
 * the page becomes visible it sends a like report naming the tab's emoji or "all".
 */
package com.ss.android.buzz.multilike.multilike_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.helo.entrance.service.api.HeloEntranceReporter
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.base.BuzzBaseFragment
import com.ss.android.buzz.comment.PlaybackListener
import com.ss.android.buzz.multilike.multilike_detail.adapter.MultiLikeAdapter
import com.ss.android.buzz.multilike.multilike_detail.model.FooterItem
import com.ss.android.buzz.multilike.multilike_detail.model.PageStateItem
import com.ss.android.buzz.multilike.multilike_detail.model.UserItem
import com.ss.android.buzz.multilike.multilike_detail.model.UserListCache
import com.ss.android.buzz.multilike.multilike_detail.model.UserListModel
import com.ss.android.buzz.multilike.multilike_detail.viewmodel.MultiLikeDetailViewModel
import com.ss.android.buzz.placeholder.SafeMultiTypeAdapter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.base.page.fragmentvisibility.VisibilityChangeListener
import com.ss.android.uilib.pagestate.FooterItemBinder
import com.ss.android.uilib.pagestate.PageStateAdapter
import com.ss.android.uilib.pagestate.PageStateListener
import world.social.group.video.share.R

class MultiLikeListFragment : BuzzBaseFragment(), PlaybackListener, PageStateListener {

    private var groupId: Long = 0
    private var isAll: Boolean = false
    private lateinit var viewModel: MultiLikeDetailViewModel
    private var actionType: Int = 1
    /**
     * Null only when there are no arguments at all, since Bundle.getInt returns 0 for a missing
     * key.
     */
    private var source: Int? = 0
    private var resourceId: Int = 0
    private var userModel: UserListModel? = null
    /**
     * Guards the first load so that a new view on the same fragment instance does not load again.
     * The new observer still gets the view model's current users from LiveData.
     */
    private var initialized: Boolean = false
    private var listId = ""
    private var count = 0

    /**
     * Reports only on becoming visible. The label is the source's emoji, or "all" when source is
     * 0, and the count is sent as text, so a count of 35 is sent as "35".
     */
    private val visibilityListener = object : VisibilityChangeListener() {
        override fun onVisibilityChanged(visible: Boolean, animated: Boolean) {
            if (visible) {
                val likeType = source ?: 0
                ClassRegistry.require(HeloEntranceReporter::class.java, 73, 2).report(
                    mEventParamHelper,
                    "like",
                    "click",
                    if (source != 0) MultiLikeIconMapper.getIcon(likeType).emoji else "all",
                    count.toString()
                )
            }

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.feed_multi_like_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run first, because the MultiLikeAdapter registered below takes source and
        // resourceId.
        loadArguments()
        addVisibilityListener(visibilityListener)
        val diffCallback = MultiLikeDiffCallback()
        val adapter = SafeMultiTypeAdapter()

        // Page-state, footer and user rows are registered on one adapter; this fragment is the
        // listener for retry, refresh and load-more.
        adapter.register(
            PageStateItem::class.java,
            PageStateAdapter(this)
        )
        adapter.register(
            FooterItem::class.java,
            FooterItemBinder(this)
        )

        adapter.register(
            UserItem::class.java,
            MultiLikeAdapter(eventParamHelper, source ?: 0, resourceId)
        )
        val recyclerView: RecyclerView = requireView().findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        viewModel = ViewModelProvider(this).get(MultiLikeDetailViewModel::class.java)
        viewModel.users.observe(viewLifecycleOwner, MultiLikeListObserver(adapter, diffCallback))
        if (!initialized) {
            initialized = true
            // Only a bundle carrying the list id of a live cache entry finds a model here; every
            // other page falls through to the fetch below.
            userModel = UserListCache.getCache(listId)

            if (userModel != null) {
                // reuse the cached model instead of fetching it again
                viewModel.updateUsers(userModel!!)
            } else {
                viewModel.fetchFilteredLikers(groupId, actionType, source, isAll, true)
            }
        }
    }

    override fun canScrollUp(): Boolean {
        return requireView().findViewById<RecyclerView>(R.id.recycler_view).canScrollVertically(-1)
    }

    private fun loadArguments() {
        groupId = arguments?.getLong("group_id") ?: 0
        actionType = arguments?.getInt("multi_like_action_type") ?: 1
        source = arguments?.getInt("multi_like_source")
        isAll = arguments?.getBoolean("multi_like_isall") ?: false
        resourceId = arguments?.getInt("multi_like_resource_id") ?: 0
        listId = arguments?.getString("multi_like_list_id") ?: ""
        count = arguments?.getInt("multi_like_count") ?: 0
    }

    /**
     * Retry and refresh pass true as the last flag, as the first fetch does; onLoadMore passes
     * false.
     */
    override fun onRetry() {
        super<PageStateListener>.onRetry()
        viewModel.fetchFilteredLikers(groupId, actionType, source, isAll, true)
    }

    override fun onLoadMore() {
        super<PageStateListener>.onLoadMore()
        viewModel.fetchFilteredLikers(groupId, actionType, source, isAll, false)
    }

    override fun onRefresh() {
        super<PageStateListener>.onRefresh()
        viewModel.fetchFilteredLikers(groupId, actionType, source, isAll, true)
    }

    /**
     * Drops this page's cache entry, so the cached model lives no longer than the fragment that
     * used it.
     */
    override fun onDestroy() {
        super.onDestroy()
        UserListCache.removeCache(listId)
        removeVisibilityListener(visibilityListener)
    }

    override fun fillEventParams(helper: EventParamHelper) {
    }
}
