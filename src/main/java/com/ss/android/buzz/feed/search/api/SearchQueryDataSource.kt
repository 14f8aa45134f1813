/*
 * Builds the search_v2 request for the feed engine from the extra query params carried in
 * EngineRequest.coreParam. generateParam serializes the helper's request params, collectHeaders
 * adds nothing, and generateUrl assembles the full URL. Each generateUrl call has side effects: it
 * sends an RdSearchActionEvent, and it reads the search-tab state from the fragment's parent
 * fragment. Because of that read, the fragment must have a parent fragment when a URL is
 * generated.
 */
package com.ss.android.buzz.feed.search.api

import android.net.Uri
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.EngineRequest
import com.bytedance.i18n.android.jigsaw.engine.configs.ProviderRequestParam
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.url.RemoteUrlGenerator
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.network.NetworkApiHolder
import com.ss.android.buzz.BuzzSearchFlags
import com.ss.android.buzz.event.RdSearchActionEvent
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.experiment.SearchBarExperiment
import com.ss.android.buzz.util.BuzzArticleQueryApiHelper

class SearchQueryDataSource(val fragment: Fragment) : RemoteUrlGenerator {
    /**
     * Returns "1" only when the parent fragment's search-tab LiveData currently holds true; a null
     * state, a null value or false all give "0". requireParentFragment throws if the fragment has
     * no parent.
     */
    private fun searchTabFlag(): String {
        val feedFlags: BuzzSearchFlags = ClassRegistry.require(BuzzSearchFlags::class.java, 107, 2)
        val value = feedFlags.getSearchTabState(fragment.requireParentFragment())?.liveData?.value
        return if (value == true) "1" else "0"
    }

    private fun logSearchEvent(searchFrom: String, offset: String, searchTab: String) {
        RdSearchActionEvent(searchFrom, offset, searchTab).sendEvent()
    }

    /**
     * The context argument is not used; the params come only from key.coreParam.
     */
    override fun generateParam(key: EngineRequest, context: ProviderRequestParam):String {
        return BuzzArticleQueryApiHelper.buildRequestParams(key.coreParam).toString()
    }
    /**
     * The request carries no extra headers.
     */
    override fun collectHeaders(key: EngineRequest, collectData: Map<String, Any>): Map<String, String> {
        return emptyMap()
    }
    override fun generateUrl(
        key: EngineRequest,
        collectData: Map<String, Any>,
        useLocal: Boolean
    ): String {
        val param = key.coreParam
        // keyword has no fallback, unlike every other param below. Any of these casts throws
        // ClassCastException if the map holds a value for that key that is not a String.
        val keyword = param.extraQueryParams()["keyword"] as String?
        val search_enter_type = param.extraQueryParams()["search_enter_type"] as String? ?: ""
        val page_id = param.extraQueryParams()["page_id"] as String? ?:"0"
        val page_type = param.extraQueryParams()["page_type"] as String? ?: "0"
        val search_from = param.extraQueryParams()["search_from"] as String? ?: ""
        val offset = param.extraQueryParams()["offset"] as String? ?: ""
        val origin_keyword = param.extraQueryParams()["origin_keyword"] as String? ?: ""
        val origin_search_id = param.extraQueryParams()["origin_search_id"] as String? ?: "0"
        val correct_level = param.extraQueryParams()["correct_level"] as String? ?: "0"
        val search_tab = param.extraQueryParams()["search_tab"] as String? ?: ""
        val min_time = param.extraQueryParams()["min_time"] as String? ?: ""
        val search_id = param.extraQueryParams()["search_id"] as String? ?: ""
        val extra_params = param.extraQueryParams()["extra_params"] as String? ?: ""
        val needSearchTabList = searchTabFlag()
        // The experiment's count is used only on the first page of the general tab. For example,
        // with the experiment enabled, offset "0" and search_tab "general", the count comes from
        // the config; offset "20" gives "20". A missing offset defaults to "" and so also gives
        // "20".
        val count = if (ClassRegistry.require(SearchBarExperiment::class.java,100,2).config.isEnabled  && offset == "0" && search_tab == "general"){
            ClassRegistry.require(SearchBarExperiment::class.java,100,2).config.count.toString()
        }else{
            "20"
        }
        // The event is logged on every URL build, before any network call and whether or not the
        // request later succeeds.
        logSearchEvent(search_from,offset,search_tab)
        // The base path is resolved by NetworkApiHolder, and the parameters are appended to it in
        // a fixed order.
        val builder = Uri.parse(NetworkApiHolder.buildApiUrl("/general/search_v2")).buildUpon()
        builder.appendQueryParameter("keyword", keyword)
        builder.appendQueryParameter("count",count)
        builder.appendQueryParameter("offset", offset)
        builder.appendQueryParameter("logo", "helo")
        builder.appendQueryParameter("search_tab", search_tab)
        builder.appendQueryParameter("search_id", search_id)
        builder.appendQueryParameter("search_enter_type", search_enter_type)
        builder.appendQueryParameter("search_from", search_from)
        builder.appendQueryParameter("page_id", page_id)
        builder.appendQueryParameter("page_type", page_type)
        builder.appendQueryParameter("origin_keyword", origin_keyword)
        builder.appendQueryParameter("origin_search_id", origin_search_id)
        builder.appendQueryParameter("correct_level", correct_level)
        builder.appendQueryParameter("min_time", min_time)
        builder.appendQueryParameter("need_search_tab_list", needSearchTabList)
        builder.appendQueryParameter("extra_params", extra_params)
        (param.extraQueryParams()["is_search_pin"] as String?)?.let {
            builder.appendQueryParameter("is_search_pin", it)
        }
        return builder.toString()
    }
}
