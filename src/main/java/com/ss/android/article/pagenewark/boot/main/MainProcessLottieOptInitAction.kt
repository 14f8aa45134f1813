package com.ss.android.article.pagenewark.boot.main

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the Lottie optimisation that this task starts is not part of this build.
 */
class MainProcessLottieOptInitAction : InitTask() {
    override fun run() {
    }
}
