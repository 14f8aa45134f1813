package com.ss.android.article.pagenewark.boot.all

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the SDK context setup that this task starts is not part of this build.
 */
class AllProcessContextInitAction : InitTask() {
    override fun run() {
    }
}
