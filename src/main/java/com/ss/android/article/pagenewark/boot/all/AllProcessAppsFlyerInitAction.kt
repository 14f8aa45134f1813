package com.ss.android.article.pagenewark.boot.all

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the AppsFlyer attribution SDK that this task starts is not part of this build.
 */
class AllProcessAppsFlyerInitAction : InitTask() {
    override fun run() {
    }
}
