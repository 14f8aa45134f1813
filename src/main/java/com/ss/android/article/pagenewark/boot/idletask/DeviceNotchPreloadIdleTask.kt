package com.ss.android.article.pagenewark.boot.idletask

import com.bytedance.lego.init.model.BaseInitTask

/**
 * Stand-in: the device notch lookup that this task starts is not part of this build.
 */
class DeviceNotchPreloadIdleTask : BaseInitTask() {
    override fun run() {
    }
}
