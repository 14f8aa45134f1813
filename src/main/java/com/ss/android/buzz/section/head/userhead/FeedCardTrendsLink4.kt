/*
 * Opens a link together with a new Bundle that holds feed_trends event parameters and the
 * trending_now entry position. Each call makes its own helper and Bundle, so calls share no state.
 */
package com.ss.android.buzz.section.head.userhead

import android.os.Bundle
import com.bytedance.i18n.router.openUrl
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.params.fillBundle

internal object FeedCardTrendsLink4 : (String) -> Unit {
    override fun invoke(link: String) {
        openUrl(
            link,
            fillBundle(
                Bundle(),
                EventParamHelper(null, "feed_trends").apply {
                    putParam("enter_trends_list_position", "trending_now")
                }
            )
        )

    }

}
