package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.lego.init.model.BaseInitTask

/**
 * Stand-in: the AOT compile that this task starts is not part of this build.
 */
class AOTInitIdleTask : BaseInitTask() {
    override fun run() {
    }
}
