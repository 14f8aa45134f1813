package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.lego.init.model.BaseInitTask

/**
 * Stand-in: the app config domain fetch that this task starts is not part of this build.
 */
class AppConfigGetDomainIdleTask : BaseInitTask() {
    override fun run() {
    }
}
