/*
 * Shows user search results as a second-level page on top of the parent user result fragment,
 * which keeps the paging and refresh behaviour. This class only supplies the layout, finds the
 * list and refresh views in it, and applies the style after the parent's list setup. With
 * userStyle 1 it adds a title bar and searches the passed keyword at once; otherwise the bar stays
 * hidden.
 */
package com.bytedance.i18n.search.search.second.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.main.result.user.UserSearchResultFragment
import com.ss.android.buzz.model.KeywordSearchParam
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import kotlinx.android.synthetic.main.a2d.*
import world.social.group.video.share.R

class UserSearchResultSecondFragment : UserSearchResultFragment() {

    /**
     * Computed once, on first read; pull-to-refresh is on only when userStyle is 0.
     */
    private val swipeRefreshLayoutEnabled: Boolean by lazy {
        userStyle == 0
    }

    // In mode 1 the page shows its own title bar and searches the passed keyword right away.
    private fun initStyle() {
        if (userStyle == 1) {
            title_bar_layout.visibility = View.VISIBLE
            shadow_top.visibility = View.VISIBLE
            title_bar_layout.setTitleText(R.string.p3)
            title_bar_layout.setOnBackClickListener {
                activity?.onBackPressed()
            }
            // Without arguments or a keyword entry the search runs with an empty string.
            val keyword = arguments?.getString("keyword") ?: ""
            pagingController.load(KeywordSearchParam(keyword, ""))
            // Shows the spinner for the load started just above.
            refreshLayout?.isRefreshing = true
        } else {
            // Any value other than 1 reaches this branch.
            title_bar_layout.visibility = View.GONE
            shadow_top.visibility = View.GONE
        }
    }

    override val recyclerView: RecyclerView? get() = view?.findViewById(R.id.recyclerView)

    override val refreshLayout: SwipeRefreshLayoutCustom? get() = view?.findViewById(R.id.refreshLayout)

    override val isSwipeEnabled: Boolean get() = swipeRefreshLayoutEnabled

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        initStyle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here; the fragment manager adds the returned view.
        return inflater.inflate(R.layout.a2d, container, false)
    }
}
