package com.ss.android.article.pagenewark.boot.main

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the video stall monitor that this task starts is not part of this build.
 */
class VideoStallInitTask : InitTask() {
    override fun run() {
    }
}
