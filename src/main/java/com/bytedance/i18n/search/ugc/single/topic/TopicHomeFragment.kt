/*
 * Fits the shared topic home page to single-topic search. Picking a suggested topic publishes that
 * topic through the SearchResultSource taken from ClassRegistry. Views found by id are cached
 * until the fragment's view is destroyed.
 */
package com.bytedance.i18n.search.ugc.single.topic

import android.view.View
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.SearchResultSource

class TopicHomeFragment : com.bytedance.i18n.search.ugc.topic.home.TopicHomeFragment() {
    /**
     * Looked up once, when the fragment object is constructed.
     */
    val resultSource: SearchResultSource = ClassRegistry.require(SearchResultSource::class.java, 103, 2)

    override fun hideKeyboard() {
        view?.let {
            CoreUtils.keyboardHelper.hideKeyboard(it)
        }
    }

    override fun setSelectedTopic(data: BuzzSearchForumSugItem, isClickHot: Boolean, position: Int?) {
        val topic = data.topic
        // A suggestion without a topic is ignored, and isClickHot and position are not used here.
        topic?.let {
            resultSource.getSelectedTopic()?.setValue(it)
        }
    }

    var viewCache: HashMap<Int, View>? = null

    /**
     * The map is created on first call. An id is searched in the view tree only on a cache miss. A
     * null result (no view yet, or no such id) is not stored, so later calls search again.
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
        // Cleared after destroy so that no views from the old tree are returned once a new view is
        // created.
        clearViewCache()
    }
}
