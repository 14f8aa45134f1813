package com.bytedance.i18n.foundation.init

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the native bitmap memory hook that this task starts is not part of this build.
 */
class BitmapNativeMemoryInitTask : InitTask() {
    override fun run() {
    }
}
