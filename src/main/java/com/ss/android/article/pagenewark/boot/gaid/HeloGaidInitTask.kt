package com.ss.android.article.pagenewark.boot.gaid

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the Google advertising id lookup that this task starts is not part of this build.
 */
class HeloGaidInitTask : InitTask() {
    override fun run() {
    }
}
