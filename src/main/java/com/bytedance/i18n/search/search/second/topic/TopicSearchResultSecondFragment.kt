/*
 * Shows topic search results as a second-level page, reusing the parent topic result fragment's
 * list, paging and refresh handling while supplying its own layout. The overridden getters look up
 * the list and refresh views in that layout on every read. Styling runs inside setupRecyclerView,
 * after the parent's setup, and can start a keyword load there. The topicStyle value decides both
 * the title bar and whether pull-to-refresh is allowed.
 */
package com.bytedance.i18n.search.search.second.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.main.result.topic.TopicSearchResultFragment
import com.ss.android.buzz.model.KeywordSearchParam
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import kotlinx.android.synthetic.main.a06.*
import world.social.group.video.share.R

class TopicSearchResultSecondFragment : TopicSearchResultFragment() {

    /**
     * Evaluated once on first read, so only style 0 allows pulling to refresh and later style
     * changes are ignored.
     */
    private val swipeRefreshLayoutEnabled: Boolean by lazy {
        topicStyle == 0
    }

    // In mode 1 the page shows its own title bar and searches the passed keyword right away.
    private fun initStyle() {
        if (topicStyle == 1) {
            title_bar_layout.visibility = View.VISIBLE
            shadow_top.visibility = View.VISIBLE
            title_bar_layout.setTitleText(R.string.p2)
            title_bar_layout.setOnBackClickListener {
                activity?.onBackPressed()
            }
            // A missing arguments bundle or key yields an empty keyword, which is still loaded.
            val keyword = arguments?.getString("keyword") ?: ""
            pagingController.load(KeywordSearchParam(keyword, ""))
            refreshLayout?.isRefreshing = true
        } else {
            // Every style other than 1, including 0, hides the title bar and its shadow.
            title_bar_layout.visibility = View.GONE
            shadow_top.visibility = View.GONE
        }
    }

    /**
     * Null before the view is created or after it is destroyed, since it reads view each time.
     */
    override val recyclerView: RecyclerView? get() = view?.findViewById(R.id.recyclerView)

    override val refreshLayout: SwipeRefreshLayoutCustom? get() = view?.findViewById(R.id.refreshLayout)

    override val isSwipeEnabled: Boolean get() = swipeRefreshLayoutEnabled

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // Placed after the parent setup so the load in style 1 starts only once that setup has
        // run.
        initStyle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.a06, container, false)
    }
}
