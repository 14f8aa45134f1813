package com.bytedance.i18n.foundation.init

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the TTNet network SDK that this task starts is not part of this build.
 */
class IntiTTNetTaskNew : InitTask() {
    override fun run() {
    }
}
