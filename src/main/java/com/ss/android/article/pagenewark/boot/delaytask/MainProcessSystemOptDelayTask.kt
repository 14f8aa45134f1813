package com.ss.android.article.pagenewark.boot.delaytask

import com.bytedance.lego.init.model.DelayInitTask

/**
 * Stand-in: the system optimizer SDK that this task starts is not part of this build.
 */
class MainProcessSystemOptDelayTask : DelayInitTask() {
    override fun run() {
    }
}
