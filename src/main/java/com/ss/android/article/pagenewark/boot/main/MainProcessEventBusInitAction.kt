package com.ss.android.article.pagenewark.boot.main

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the event bus index that this task starts is not part of this build.
 */
class MainProcessEventBusInitAction : InitTask() {
    override fun run() {
    }
}
