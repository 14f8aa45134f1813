package com.bytedance.i18n.android.feed.settings

import com.ss.android.buzz.performance.LowLevelLooperConfig

/**
 * The value of LowLevelLooperConfig while the server has sent none.
 */
class ConfigDecoder {
    fun create(): LowLevelLooperConfig = LowLevelLooperConfig()
}
