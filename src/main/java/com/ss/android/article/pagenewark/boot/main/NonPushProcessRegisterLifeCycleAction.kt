package com.ss.android.article.pagenewark.boot.main

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the push SDK lifecycle that this task starts is not part of this build.
 */
class NonPushProcessRegisterLifeCycleAction : InitTask() {
    override fun run() {
    }
}
