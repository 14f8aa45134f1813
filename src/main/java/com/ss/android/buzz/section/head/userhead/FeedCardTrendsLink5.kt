/*
 * Opens a link and gives the callback's receiver Bundle to FeedCardTrendsBundle5, which fills in
 * the trends parameters.
 */
package com.ss.android.buzz.section.head.userhead

import com.bytedance.i18n.router.openUrlWithCallback

internal object FeedCardTrendsLink5 : (String) -> Unit {
    override fun invoke(link: String) {
        openUrlWithCallback(
            link,
            bdlCb = { FeedCardTrendsBundle5(this) }
        )
    }

}
