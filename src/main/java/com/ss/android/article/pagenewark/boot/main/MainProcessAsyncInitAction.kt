package com.ss.android.article.pagenewark.boot.main

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the asynchronous SDK setup that this task starts is not part of this build.
 */
class MainProcessAsyncInitAction : InitTask() {
    override fun run() {
    }
}
