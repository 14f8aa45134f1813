package com.ss.android.article.pagenewark.boot.main

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the dynamic feature SDK that this task starts is not part of this build.
 */
class AllProcessDynamicFeatureInitAction : InitTask() {
    override fun run() {
    }
}
