package com.ss.android.article.pagenewark.boot.all

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the system optimizer SDK that this task starts is not part of this build.
 */
class AllProcessSysOptimizerTask : InitTask() {
    override fun run() {
    }
}
