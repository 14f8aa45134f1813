/*
 * Writes feed_trends event parameters into a Bundle the caller supplies, setting the trends list
 * entry position to trending_now. FeedCardTrendsLink6 calls it from its router callback.
 */
package com.ss.android.buzz.section.head.userhead

import android.os.Bundle
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.fillBundle

internal object FeedCardTrendsBundle6 : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        fillBundle(
            bundle,
            EventParamHelper(null, "feed_trends").apply {
                putParam("enter_trends_list_position", "trending_now")
            }
        )

    }

}
