package com.bytedance.i18n.foundation.init

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the AppLog analytics SDK that this task starts is not part of this build.
 */
class AppLogInitTask : InitTask() {
    override fun run() {
    }
}
