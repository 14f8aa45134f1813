package com.ss.android.article.pagenewark.boot.init

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the commercial data report SDK that this task starts is not part of this build.
 */
class CommercialDataSendTask : InitTask() {
    override fun run() {
    }
}
