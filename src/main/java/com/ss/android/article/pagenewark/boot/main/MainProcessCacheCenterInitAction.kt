package com.ss.android.article.pagenewark.boot.main

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the cache center that this task starts is not part of this build.
 */
class MainProcessCacheCenterInitAction : InitTask() {
    override fun run() {
    }
}
