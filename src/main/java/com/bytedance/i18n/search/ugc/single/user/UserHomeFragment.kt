/*
 * Fits the shared user home page to single-user search. Choosing a suggested user publishes it
 * through the SearchResultSource from ClassRegistry. Views found by id are cached until the view
 * is destroyed.
 */
package com.bytedance.i18n.search.ugc.single.user

import android.view.View
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.search.model.BuzzSearchUserSugItem
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.SearchResultSource

class UserHomeFragment : com.bytedance.i18n.search.ugc.user.home.UgcUserHomeFragment() {

    val resultSource: SearchResultSource = ClassRegistry.require(SearchResultSource::class.java, 103, 2)

    /**
     * Hides the keyboard only when the fragment has a view.
     */
    override fun hideKeyboard() {
        view?.let {
            CoreUtils.keyboardHelper.hideKeyboard(it)
        }
    }

    /**
     * Passes user.user through with no null check, unlike onClickSugUser in the result fragment.
     * The setter runs whenever getSelectedUser() is not null.
     */
    override fun setSelectedUser(user: BuzzSearchUserSugItem) {
        resultSource.getSelectedUser()?.setValue(user.user)
    }

    var viewCache: HashMap<Int, View>? = null

    /**
     * Lazily creates the map and searches the view tree only on a miss. Only non-null results are
     * stored.
     */
    fun getCachedView(resId: Int): View? {
        val cache = viewCache ?: HashMap<Int, View>().also {
            viewCache = it
        }
        return cache[resId] ?: view?.findViewById<View>(resId)?.also {
            cache[resId] = it
        }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping cached views here stops a recreated view from getting views of the destroyed
        // tree.
        clearViewCache()
    }
}
