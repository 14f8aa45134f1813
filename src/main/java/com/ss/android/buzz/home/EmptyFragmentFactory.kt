/*
 * FragmentFactory that ignores every argument and returns a new, empty Fragment, with an empty
 * tag, so callers always receive some fragment.
 */
package com.ss.android.buzz.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.service.feed.card.FeedCardService
import com.ss.android.framework.statistic.params.EventParamHelper

class EmptyFragmentFactory : FragmentFactory {
    override val tag: String = ""

    override fun createFragment(
        eventParamHelper: EventParamHelper,
        feedService: FeedCardService,
        bundle: Bundle,
        fmTag: String
    ): Fragment {
        return Fragment()
    }
}
