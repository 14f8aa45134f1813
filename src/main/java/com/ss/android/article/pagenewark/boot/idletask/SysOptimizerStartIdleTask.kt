package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.lego.init.model.BaseInitTask

/**
 * Stand-in: the system optimizer SDK that this task starts is not part of this build.
 */
class SysOptimizerStartIdleTask : BaseInitTask() {
    override fun run() {
    }
}
