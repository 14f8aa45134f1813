package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.lego.init.model.BaseInitTask

/**
 * Stand-in: the Jigsaw engine warm-up that this task starts is not part of this build.
 */
class JigsawIdleTask : BaseInitTask() {
    override fun run() {
    }
}
