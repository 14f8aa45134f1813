package com.ss.android.buzz.uggather.ug.delaytask

import com.bytedance.lego.init.model.DelayInitTask

/**
 * Stand-in: the UGC permission amplify prompt that this task starts is not part of this build.
 */
class AmplifyUgcPermissionDelayTask : DelayInitTask() {
    override fun run() {
    }
}
