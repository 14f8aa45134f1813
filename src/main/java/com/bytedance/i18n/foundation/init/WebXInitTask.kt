package com.bytedance.i18n.foundation.init

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the WebX web container SDK that this task starts is not part of this build.
 */
class WebXInitTask : InitTask() {
    override fun run() {
    }
}
