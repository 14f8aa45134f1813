/*
 * Fits the shared user search results to single-user search. Refresh only hides the keyboard.
 * Clicking a suggested user logs the click and then publishes the user through the
 * SearchResultSource taken from ClassRegistry. Views are cached by id until the view is destroyed.
 */
package com.bytedance.i18n.search.ugc.single.user

import android.view.View
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.search.model.BuzzSearchUserSugItem
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.search.ugc.user.result.UgcUserSearchFragment
import com.ss.android.buzz.SearchResultSource

class UserResultFragment : UgcUserSearchFragment() {
    val resultSource: SearchResultSource = ClassRegistry.require(SearchResultSource::class.java, 103, 2)

    /**
     * Overrides the base refresh entirely and does nothing when there is no view.
     */
    override fun refresh() {
        view?.let {
            CoreUtils.keyboardHelper.hideKeyboard(it)
        }
    }

    override fun onClickSugUser(data: BuzzSearchUserSugItem) {
        val user = data.user
        // Suggestions with a null user are skipped. The log call comes before the user is
        // published.
        user?.let { user ->
            logClickSugUser(user, data)
            resultSource.getSelectedUser()?.setValue(user)
        }
    }

    var viewCache: HashMap<Int, View>? = null

    /**
     * The cache is made on first call. Lookups that return null, such as before the view exists,
     * are not cached.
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
        // Clears the cache so that no view from the destroyed tree is handed out again.
        clearViewCache()
    }
}
