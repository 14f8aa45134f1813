/*
 * On the owner's create event, stores the page name from the home page info as pre_page in the
 * fragment's event parameter helper, if there is one. The fragment must be a FeedFragment, or the
 * cast throws.
 */
package com.ss.android.buzz.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.home.impl.HomePageInfo
import com.ss.android.buzz.feed.framework.FeedFragment

internal class PrePageStatObserver(private val fragment: Fragment, private val info: HomePageInfo) :
    DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        (fragment as FeedFragment).eventParamHelper?.let { eventParamHelper ->
            eventParamHelper.put(
                "pre_page",
                info.pageName
            )
        }
    }
}
