/*
 * Shows a pull-to-refresh list of related forum and hashtag items for one module, ending in a
 * load-more row. onCreate reads the module id, type and title from the arguments. onViewCreated
 * then sets up the title bar, registers one binder per item class on the adapter, starts the first
 * fetch through the view model and installs the refresh listener. The view model's LiveData hands
 * each non-null list to updateItems, which diffs it against the previously shown list with
 * RelatedTrendingDiffCallback before giving it to the adapter.
 */
package com.bytedance.i18n.business.trends.related

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.trends.related.model.ForumItem
import com.bytedance.i18n.business.trends.related.model.HashtagItem
import com.bytedance.i18n.business.trends.related.model.LoadMoreItem
import com.bytedance.i18n.business.trends.related.model.TrendingItem
import com.bytedance.i18n.business.trends.related.viewmodel.RelatedTrendingViewModel
import com.ss.android.buzz.adapter.AccountSwitchAdapter
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.feed.view.BuzzNativeProfileSwipePullLayout
import com.ss.android.uilib.toast.Toaster
import world.social.group.video.share.R

class BuzzRelatedTrendingFragment : BuzzAbsFragment() {
    private var viewModel: RelatedTrendingViewModel? = null
    /**
     * Parsed once in onCreate and passed unchanged, together with moduleType, to every fetchData
     * and refreshData call.
     */
    private var moduleId = 0L
    private var moduleType = 0
    private val adapter = AccountSwitchAdapter()
    private var title = ""
    /**
     * Keeps the last list shown between updates, so each new list is diffed against it rather than
     * against the adapter.
     */
    private var diffCallback = RelatedTrendingDiffCallback()

    /**
     * Passed to LoadMoreBinder as a function reference and sends the same module id and type as
     * the first load. The result arrives through the observer set up in onViewCreated.
     */
    private fun loadMore() {
        viewModel?.fetchData(moduleId, moduleType)
    }

    /**
     * Copies four string arguments into the fragment's event parameters and uses an empty string
     * for any argument that is absent.
     */
    override fun addEventParams(helper: EventParamHelper) {
        eventParamHelper.putValue("topic_id", getArguments()?.getString("topic_id") ?: "")
        eventParamHelper.putValue("category_name", getArguments()?.getString("category_name") ?: "")
        eventParamHelper.putValue("view_tab", getArguments()?.getString("view_tab") ?: "")
        eventParamHelper.putValue("related_topic_id", getArguments()?.getString("related_topic_id") ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives 0, but a present, non-numeric value makes toLong or toInt throw
        // NumberFormatException.
        moduleId = getArguments()?.getString("module_id")?.toLong() ?: 0L
        moduleType = getArguments()?.getString("module_type")?.toInt() ?: 0
        title = getArguments()?.getString("module_title") ?: "Related trending"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TitleBarView>(R.id.tv_related_title).setTitleText(title)
        requireView().findViewById<TitleBarView>(R.id.tv_related_title).setTitleTextSize(16f)
        requireView().findViewById<TitleBarView>(R.id.tv_related_title).setOnBackClickListener {
            this.getActivity()?.finish()
        }

        viewModel = ViewModelProviders.of(this)[RelatedTrendingViewModel::class.java]
        // The observer is tied to this fragment's lifecycle, and null emissions are ignored.
        viewModel?.data?.let { data ->
            data.observe(this, Observer {
                it?.let { updateItems(it) }
            })
        }
        adapter.register(ForumItem::class.java, ForumItemBinder(eventParamHelper))
        adapter.register(HashtagItem::class.java, HashtagItemBinder(eventParamHelper))
        adapter.register(LoadMoreItem::class.java, LoadMoreBinder(::loadMore, getContext()))
        requireView().findViewById<RecyclerView>(R.id.related_recyclerview).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.related_recyclerview).layoutManager =
            LinearLayoutManager(this.getActivity())
        // With no item animator, the diff updates dispatched in updateItems are applied without
        // animation.
        requireView().findViewById<RecyclerView>(R.id.related_recyclerview).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.related_recyclerview).setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Pull-to-refresh is only enabled while the list is scrolled to its top.
                val childCount = recyclerView.childCount
                // With an empty list this counts as being at the top. For example, a first child
                // whose top is -40 px disables pull-to-refresh, while a top of 0 enables it.
                val firstChildTop =
                    if (childCount == 0) 0 else recyclerView.getChildAt(0).top
                requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.swipe_refresh_layout).isEnabled =
                    firstChildTop >= 0
            }
        })
        // The spinner is shown before the first fetch and is cleared by updateItems when the first
        // list arrives.
        requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.swipe_refresh_layout).isRefreshing = true
        viewModel?.fetchData(moduleId, moduleType)
        setupRefreshListener()
    }

    /**
     * Stops the spinner and moves the callback's current list into its old slot. It then computes
     * the diff without move detection (false), dispatches the changes to the adapter and finally
     * stores the new list as its items.
     */
    private fun updateItems(list: ArrayList<TrendingItem>) {
        requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        diffCallback.updateData(list)
        val diffResult = DiffUtil.calculateDiff(diffCallback,false)
        diffResult.dispatchUpdatesTo(adapter)
        adapter.setItems(list)
    }

    private fun setupRefreshListener() {
        // The list is scrolled to the top first. Without a network connection, a toast from a
        // string resource is shown instead of calling refreshData. Either way the spinner is
        // cleared at once and does not wait for the response.
        requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.swipe_refresh_layout).setOnRefreshListener {
            requireView().findViewById<RecyclerView>(R.id.related_recyclerview).smoothScrollToPosition(0)
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                this.getActivity()?.let {
                    Toaster.show(it.resources.getString(R.string.aw9), 0)
                }
            } else {
                viewModel?.refreshData(moduleId, moduleType)
            }
            requireView().findViewById<BuzzNativeProfileSwipePullLayout>(R.id.swipe_refresh_layout).isRefreshing =
                false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without being attached; the container only supplies its layout
        // parameters.
        return inflater.inflate(R.layout.f6, container, false)
    }


    /**
     * updateData must be called before calculateDiff so that oldList holds the previously shown
     * list and newList the incoming one. At first both fields point to the same empty list.
     */
    class RelatedTrendingDiffCallback : DiffUtil.Callback() {
        var oldList = ArrayList<TrendingItem>()

        var newList = oldList

        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        fun updateData(data: ArrayList<TrendingItem>) {
            oldList = newList
            newList = data
        }

        /**
         * Items are matched by forum id, hashtag id or load-more state. A pair of different
         * classes never matches, so a ForumItem and a HashtagItem at the same position count as a
         * removal plus an insertion.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldData = oldList[oldItemPosition]
            val newData = newList[newItemPosition]
            if (oldData is ForumItem && newData is ForumItem) {
                return (oldData.forum.id == newData.forum.id)
            }

            if (oldData is HashtagItem && newData is HashtagItem) {
                return (oldData.hashtag.id == newData.hashtag.id)
            }

            if (oldData is LoadMoreItem && newData is LoadMoreItem) {
                return (oldData.state == newData.state)
            }
            return false
        }

        /**
         * Forum type 0 compares view and follower counts, and type 3 compares view and talk
         * counts. Other forum types and hashtag pairs fall through to true, so they are redrawn
         * only when their identity changes.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldData = oldList[oldItemPosition]
            val newData = newList[newItemPosition]
            if (oldData is ForumItem && newData is ForumItem) {
                // The counters compared depend on the forum type.
                when (oldData.forum.innerForumType) {
                    0 -> {
                        return (oldData.forum.viewCount == newData.forum.viewCount) && (oldData.forum.followerCount == newData.forum.followerCount)
                    }
                    3 -> {
                        return (oldData.forum.viewCount == newData.forum.viewCount) && (oldData.forum.talkCount == newData.forum.talkCount)
                    }
                }
            }
            if (oldData is LoadMoreItem && newData is LoadMoreItem) {
                return (oldData.state == newData.state)
            }
            return true
        }
    }
}
