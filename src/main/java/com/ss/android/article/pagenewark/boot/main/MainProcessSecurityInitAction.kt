package com.ss.android.article.pagenewark.boot.main

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the security SDK that this task starts is not part of this build.
 */
class MainProcessSecurityInitAction : InitTask() {
    override fun run() {
    }
}
