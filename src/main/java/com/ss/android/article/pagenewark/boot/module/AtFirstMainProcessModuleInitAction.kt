package com.ss.android.article.pagenewark.boot.module

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the first main-process modules that this task starts is not part of this build.
 */
class AtFirstMainProcessModuleInitAction : InitTask() {
    override fun run() {
    }
}
