package com.bytedance.i18n.business_impl.init.classpreload

import com.bytedance.lego.init.model.InitTask

/**
 * Like FrescoClassPreloadInitTask, this task only reads the current time; it preloads no classes.
 */
class HeloEntranceClassPreloadInitTask : InitTask() {
    override fun run() {
        System.currentTimeMillis()
    }
}
