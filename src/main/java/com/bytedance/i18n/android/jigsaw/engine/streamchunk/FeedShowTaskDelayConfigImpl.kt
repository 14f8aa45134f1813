package com.bytedance.i18n.android.jigsaw.engine.streamchunk

import com.bytedance.i18n.sdk.core.utils.CoreUtils

/**
 * Reports that reading a chunked stream failed for a reason other than the network.
 */
object FeedShowTaskDelayConfigImpl {
    fun report() {
        CoreUtils.logger.e("ChunkedStreamReader", "stream chunk parse failed")
    }
}
