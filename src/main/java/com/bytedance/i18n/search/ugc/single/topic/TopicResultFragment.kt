/*
 * Fits the shared topic search results to single-topic search. Refresh only hides the keyboard.
 * Clicking a suggested topic logs the click and then publishes the topic through the
 * SearchResultSource from ClassRegistry. Views found by id are cached until the view is destroyed.
 */
package com.bytedance.i18n.search.ugc.single.topic

import android.view.View
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.search.ugc.topic.result.TopicSearchFragment
import com.ss.android.buzz.SearchResultSource

class TopicResultFragment : TopicSearchFragment() {
    val resultSource: SearchResultSource = ClassRegistry.require(SearchResultSource::class.java, 103, 2)

    /**
     * Fixed at 0 for this fragment, whatever its state.
     */
    override val searchScene: Int get() {
        return 0
    }

    /**
     * Replaces the base refresh, so only the keyboard is hidden, and only while a view exists.
     */
    override fun refresh() {
        view?.let {
            CoreUtils.keyboardHelper.hideKeyboard(it)
        }
    }

    override fun onClickSugTopic(data: BuzzSearchForumSugItem, isClickHot: Boolean, position: Int?) {
        val topic = data.topic
        // A suggestion with a null topic is neither logged nor published. The click is logged
        // before the topic is published.
        topic?.let { topic ->
            logTopicClick(topic, data)
            resultSource.getSelectedTopic()?.setValue(topic)
        }
    }

    var viewCache: HashMap<Int, View>? = null

    /**
     * Creates the map lazily and caches only views that are actually found. A miss while the view
     * is null stores nothing.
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
        // Clearing after destroy keeps views from the old tree from being returned later.
        clearViewCache()
    }
}
