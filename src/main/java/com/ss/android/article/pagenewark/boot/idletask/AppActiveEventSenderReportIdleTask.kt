package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.lego.init.model.BaseInitTask

/**
 * Stand-in: the app active event report that this task starts is not part of this build.
 */
class AppActiveEventSenderReportIdleTask : BaseInitTask() {
    override fun run() {
    }
}
