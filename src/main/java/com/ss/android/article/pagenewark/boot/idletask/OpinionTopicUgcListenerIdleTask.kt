package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.lego.init.model.BaseInitTask

/**
 * Stand-in: the opinion topic UGC listener that this task starts is not part of this build.
 */
class OpinionTopicUgcListenerIdleTask : BaseInitTask() {
    override fun run() {
    }
}
