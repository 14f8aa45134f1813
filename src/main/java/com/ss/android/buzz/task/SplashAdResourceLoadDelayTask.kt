package com.ss.android.buzz.task

import com.bytedance.lego.init.model.DelayInitTask

/**
 * Stand-in: the splash ad resource download that this task starts is not part of this build.
 */
class SplashAdResourceLoadDelayTask : DelayInitTask() {
    override fun run() {
    }
}
