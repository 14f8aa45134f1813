package com.ss.android.article.pagenewark.boot.inittask

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the splash ad SDK that this task starts is not part of this build.
 */
class SplashADInitTask : InitTask() {
    override fun run() {
    }
}
