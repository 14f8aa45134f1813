package com.ss.android.article.pagenewark.boot.main

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the delayed SDK setup that this task starts is not part of this build.
 */
class MainProcessDelayedInitAction : InitTask() {
    override fun run() {
    }
}
