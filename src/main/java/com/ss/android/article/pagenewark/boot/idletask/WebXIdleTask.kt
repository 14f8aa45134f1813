package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.lego.init.model.BaseInitTask

/**
 * Stand-in: the WebX web container SDK that this task starts is not part of this build.
 */
class WebXIdleTask : BaseInitTask() {
    override fun run() {
    }
}
