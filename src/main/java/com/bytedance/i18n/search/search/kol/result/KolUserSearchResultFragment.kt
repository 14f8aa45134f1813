/*
 * A search result screen with exactly one tab, which hosts the user search results. It supplies
 * the base class with a single tab model and hides the loading container as soon as the base view
 * setup finishes.
 */
package com.bytedance.i18n.search.search.kol.result

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bytedance.i18n.search.search.base.result.BaseSearchResultFragment
import com.bytedance.i18n.search.main.result.user.UserSearchResultFragment
import com.bytedance.i18n.search.search.model.SearchTabModel
import world.social.group.video.share.R

class KolUserSearchResultFragment : BaseSearchResultFragment() {
    /**
     * A new UserSearchResultFragment is created on every call. The title falls back to an empty
     * string when there is no context.
     */
    override fun createTabModels(): List<SearchTabModel> {
        val fragment: Fragment = UserSearchResultFragment()
        val title = context?.getString(R.string.p3) ?: ""
        return listOf(SearchTabModel(fragment, title, 3))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super so the base layout, including the loading container, is already in
        // place.
        view.findViewById<FrameLayout>(R.id.loading).visibility = View.GONE
    }

    override fun shouldShowLoading() = false
}
