package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.lego.init.model.BaseInitTask

/**
 * Stand-in: the Gecko group update that this task starts is not part of this build.
 */
class GeckoIdleGroupUpdateTask : BaseInitTask() {
    override fun run() {
    }
}
