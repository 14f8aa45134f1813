package com.bytedance.i18n.business_impl.init.classpreload

import com.bytedance.lego.init.model.DelayInitTask

/**
 * Like FrescoClassPreloadInitTask, this task only reads the current time; it preloads no classes.
 */
class TopicPageSnapBoostClassPreloadDelayTask : DelayInitTask() {
    override fun run() {
        System.currentTimeMillis()
    }
}
