package com.ss.android.article.pagenewark.boot.main

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the Slardar native libraries that this task starts is not part of this build.
 */
class SlardarLibPreloadTask : InitTask() {
    override fun run() {
    }
}
