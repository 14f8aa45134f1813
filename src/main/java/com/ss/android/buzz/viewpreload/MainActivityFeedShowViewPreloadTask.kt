package com.ss.android.buzz.viewpreload

import com.bytedance.lego.init.model.BaseInitTask

/**
 * Stand-in: the main screen view preload that this task starts is not part of this build.
 */
class MainActivityFeedShowViewPreloadTask : BaseInitTask() {
    override fun run() {
    }
}
