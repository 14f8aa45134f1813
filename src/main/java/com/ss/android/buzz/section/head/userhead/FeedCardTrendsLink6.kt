/*
 * Opens a link and gives the callback's receiver Bundle to FeedCardTrendsBundle6, which fills in
 * the trends parameters.
 */
package com.ss.android.buzz.section.head.userhead

import com.bytedance.i18n.router.openUrlWithCallback

internal object FeedCardTrendsLink6 : (String) -> Unit {
    override fun invoke(link: String) {
        openUrlWithCallback(
            link,
            bdlCb = { FeedCardTrendsBundle6(this) }
        )
    }

}
