/*
 * Sets up the "all" tab of the search results feed. Before the base fragment prepares its
 * arguments, prepareArguments writes the feed type, an action bar style and a feed param naming
 * the general search composite into the fragment's arguments. shouldRegisterInnerViewBinder adds
 * the "all" search event params.
 */
package com.bytedance.i18n.search.search.main.result.feed.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.BuzzFeedParam
import com.ss.android.buzz.feed.BuzzFeedUtils
import com.ss.android.buzz.util.BuzzFragmentUtils

class BuzzAllSearchFeedFragment : BuzzBaseSearchFeedFragment() {

    /**
     * The feed type and category id go into the arguments and into the jigsaw engine param. The
     * same category id appears as category_name in the topic search tab's event params.
     */
    private val feedType: Int = 21
    private val categoryId: String = "495"

    override fun shouldRegisterInnerViewBinder() {
        super.shouldRegisterInnerViewBinder()
        eventParamHelper.put("search_type", "all")
        eventParamHelper.put("search_tab", "all")
        eventParamHelper.put("enter_profile_click_by", "search_all")
    }

    override fun prepareArguments(bundle: Bundle?) {
        // Values go into the fragment's own arguments, not the passed bundle. With no arguments,
        // nothing is written and only super runs.
        arguments?.let {
            val actionBarStyle = BuzzFragmentUtils.getStringSetting(
                BuzzSettings, categoryId
            )?.run {
                // A stored name that matches no BuzzActionBarStyle constant, like no stored value,
                // falls back to V2.
                runCatching { BuzzActionBarStyle.valueOf(this) }.getOrNull()
            } ?: BuzzActionBarStyle.V2
            BuzzFeedUtils.putFeedType(it, feedType)
            it.putString("ACTION_BAR_STYLE", actionBarStyle.name)

            val jigsawEngineParam =
                JigsawCoreEngineParam(
                    feedType, categoryId,
                )

            BuzzFeedUtils.putFeedParam(
                it,
                BuzzFeedParam(
                    categoryId = categoryId,
                    jigsawEngineParam = jigsawEngineParam,
                    forceHideNoMore = true,
                    jigsawCompositeName = arrayListOf("BuzzGeneralSearchFeedComponent")
                )
            )
        }
        // Runs after the arguments are filled, so whatever the base reads from them already sees
        // these values.
        super.prepareArguments(bundle)
    }

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.createView(inflater, container, savedInstanceState)
    }

    override fun getCoreEngineParam(): String {
        return "general"
    }
}
