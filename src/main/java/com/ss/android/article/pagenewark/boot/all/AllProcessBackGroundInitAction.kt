package com.ss.android.article.pagenewark.boot.all

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the background work of the SDKs that this task starts is not part of this build.
 */
class AllProcessBackGroundInitAction : InitTask() {
    override fun run() {
    }
}
