package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.lego.init.model.BaseInitTask

/**
 * Stand-in: the job manager clean-up that this task starts is not part of this build.
 */
class JobManagerCleanIdleTask : BaseInitTask() {
    override fun run() {
    }
}
