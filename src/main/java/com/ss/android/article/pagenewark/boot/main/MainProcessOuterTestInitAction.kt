package com.ss.android.article.pagenewark.boot.main

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the outer test tools that this task starts is not part of this build.
 */
class MainProcessOuterTestInitAction : InitTask() {
    override fun run() {
    }
}
