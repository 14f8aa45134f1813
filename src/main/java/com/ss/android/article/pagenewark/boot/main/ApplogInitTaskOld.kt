package com.ss.android.article.pagenewark.boot.main

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the AppLog analytics SDK that this task starts is not part of this build.
 */
class ApplogInitTaskOld : InitTask() {
    override fun run() {
    }
}
