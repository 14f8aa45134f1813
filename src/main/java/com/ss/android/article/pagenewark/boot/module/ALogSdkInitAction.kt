package com.ss.android.article.pagenewark.boot.module

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the ALog logging SDK that this task starts is not part of this build.
 */
class ALogSdkInitAction : InitTask() {
    override fun run() {
    }
}
