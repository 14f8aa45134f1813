package com.ss.android.article.pagenewark.boot.main

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the AOT compile watcher that this task starts is not part of this build.
 */
class MainProcessAOTWatchInitAction : InitTask() {
    override fun run() {
    }
}
