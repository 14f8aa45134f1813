package com.ss.android.buzz.feed

import android.os.Bundle

/**
 * Writes a feed page's settings into its arguments, under the keys that the feed page reads.
 */
object BuzzFeedUtils {
    @JvmStatic
    fun putFeedType(bundle: Bundle, feedType: Int) {
        bundle.putFeedType(feedType)
    }

    @JvmStatic
    fun putFeedParam(bundle: Bundle, param: BuzzFeedParam) {
        bundle.putFeedArgumentConfig(
            FeedArgumentConfig(
                categoryNameParams = CategoryNameParams(param.categoryId),
                jigsawCoreEngineParam = param.jigsawEngineParam,
                scene = "",
                feedComponentIds = param.jigsawCompositeName
            )
        )
    }
}
