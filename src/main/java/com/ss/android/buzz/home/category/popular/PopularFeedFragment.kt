/*
 * An open feed fragment for the popular category that is also a LayerHost; it adds no behavior of
 * its own to FeedFragment.
 */
package com.ss.android.buzz.home.category.popular

import com.bytedance.i18n.calloflayer.core.host.LayerHost
import com.ss.android.buzz.feed.framework.FeedFragment

/**
 * 热点Feed Fragment
 */
open class PopularFeedFragment : FeedFragment(), LayerHost {
    companion object {
        /**
         * Class.toString prefixes the name with "class ", giving "class
         * com.ss.android.buzz.home.category.popular.PopularFeedFragment".
         */
        val TAG = PopularFeedFragment::class.java.toString()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
