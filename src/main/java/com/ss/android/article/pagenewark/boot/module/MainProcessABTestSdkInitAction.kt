package com.ss.android.article.pagenewark.boot.module

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the A/B test SDK that this task starts is not part of this build.
 */
class MainProcessABTestSdkInitAction : InitTask() {
    override fun run() {
    }
}
