/*
 * A second-level user search results screen that inflates its own layout and finds its list and
 * refresh views through a per-id view cache. After the parent class sets up the list,
 * setupRecyclerView calls observeClickEvents, which branches on getUserStyle(). Style 1 shows the
 * title bar and shadow, sends the back button to the activity, fires a keyword search from the
 * "keyword" argument and starts the refresh spinner. Every other style hides the title bar and
 * shadow. The cache lives only as long as the view hierarchy and is emptied in onDestroyView.
 */
package com.bytedance.i18n.search.second.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.main.result.user.UserSearchResultFragment
import com.ss.android.buzz.model.SearchKeywordEvent
import com.ss.android.buzz.view.TitleBarView
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import world.social.group.video.share.R

class SecondUserSearchFragment : UserSearchResultFragment() {

    /**
     * Stays null until the first lookup; after that it maps each view id to the view found, or to
     * null when the id was not found.
     */
    private var findViewCache: HashMap<Int, View?>? = null

    /**
     * Worked out once on first use, true only when getUserStyle() returns 0; later changes to the
     * style are not seen.
     */
    private val firstPage by lazy { getUserStyle() == 0 }

    private fun observeClickEvents() {
        // Only style 1 takes this branch; style 0 and any other value fall through to the hiding
        // branch.
        if (getUserStyle() == 1) {
            val titleBarView = findCachedViewById(R.id.title_bar_layout) as TitleBarView
            titleBarView.visibility = View.VISIBLE
            // The non-null assertion throws if the inflated layout has no shadow_top view.
            val shadowView = findCachedViewById(R.id.shadow_top)!!
            shadowView.visibility = View.VISIBLE
            titleBarView.setTitleText(R.string.s1)
            titleBarView.setOnBackClickListener {
                activity?.onBackPressed()
            }
            // Missing arguments or a missing "keyword" entry produce a search for an empty string.
            val keyword = arguments?.getString("keyword") ?: ""
            getSearchActionHandler().handle(SearchKeywordEvent(keyword, ""))
            val swipeRefreshLayoutCustom = getRefreshLayout()
            // Skipped when the layout has no refreshLayout view, so no spinner is shown.
            if (swipeRefreshLayoutCustom != null) {
                swipeRefreshLayoutCustom.isRefreshing = true
            }
        } else {
            val titleBarView = findCachedViewById(R.id.title_bar_layout) as TitleBarView
            titleBarView.visibility = View.GONE
            val shadowView = findCachedViewById(R.id.shadow_top)!!
            shadowView.visibility = View.GONE
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return layoutInflater.inflate(R.layout.search_user_search_result_second_fragment, viewGroup, false)
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // Must run once the view exists, because findCachedViewById returns null without a root
        // view and the TitleBarView cast would then throw.
        observeClickEvents()
    }

    override fun getRecyclerView(): RecyclerView? {
        return findCachedViewById(R.id.recyclerView) as RecyclerView?
    }

    override fun getRefreshLayout(): SwipeRefreshLayoutCustom? {
        return findCachedViewById(R.id.refreshLayout) as SwipeRefreshLayoutCustom?
    }

    override fun isFirstPage(): Boolean {
        return firstPage
    }

    // Looks views up once per id and keeps them until the view is destroyed
    override fun findCachedViewById(id: Int): View? {
        if (findViewCache == null) {
            findViewCache = HashMap()
        }
        var view = findViewCache!![id]
        if (view == null) {
            // Before the view is created or after it is destroyed, this returns null and caches
            // nothing.
            val rootView = getView() ?: return null
            view = rootView.findViewById<View>(id)
            // An id that is not found is stored as null, so the next call searches the hierarchy
            // again.
            findViewCache!![id] = view
        }
        return view
    }

    override fun clearFindViewByIdCache() {
        findViewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache here stops views from the destroyed hierarchy from being returned
        // after the view is created again.
        clearFindViewByIdCache()
    }
}
