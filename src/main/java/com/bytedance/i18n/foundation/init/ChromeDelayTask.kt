package com.bytedance.i18n.foundation.init

import com.bytedance.lego.init.model.DelayInitTask

/**
 * Stand-in: the Chrome WebView warm-up that this task starts is not part of this build.
 */
class ChromeDelayTask : DelayInitTask() {
    override fun run() {
    }
}
