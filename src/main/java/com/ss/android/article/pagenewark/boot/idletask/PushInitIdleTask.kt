package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.lego.init.model.BaseInitTask

/**
 * Stand-in: the push SDK that this task starts is not part of this build.
 */
class PushInitIdleTask : BaseInitTask() {
    override fun run() {
    }
}
