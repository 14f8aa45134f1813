package com.bytedance.i18n.foundation.init

import com.bytedance.lego.init.model.InitTask

/**
 * Stand-in: the Gecko resource-update SDK that this task starts is not part of this build.
 */
class InitGeckoTask : InitTask() {
    override fun run() {
    }
}
