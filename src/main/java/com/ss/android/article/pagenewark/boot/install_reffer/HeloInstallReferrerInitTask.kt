package com.ss.android.article.pagenewark.boot.install_reffer

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the Play install referrer client that this task starts is not part of this build.
 */
class HeloInstallReferrerInitTask : InitTask() {
    override fun run() {
    }
}
