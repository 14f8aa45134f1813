package com.ss.android.article.pagenewark.boot.main

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the local test tools that this task starts is not part of this build.
 */
class MainProcessLocalTestInitAction : InitTask() {
    override fun run() {
    }
}
