package com.ss.android.article.pagenewark.boot.main

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the user context that this task starts is not part of this build.
 */
class MainProcessUserContextInitAction : InitTask() {
    override fun run() {
    }
}
