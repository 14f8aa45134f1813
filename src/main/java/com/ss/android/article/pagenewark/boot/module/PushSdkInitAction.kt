package com.ss.android.article.pagenewark.boot.module

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the push SDK that this task starts is not part of this build.
 */
class PushSdkInitAction : InitTask() {
    override fun run() {
    }
}
