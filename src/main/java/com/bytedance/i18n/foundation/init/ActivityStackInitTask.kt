package com.bytedance.i18n.foundation.init

import com.bytedance.i18n.sdk.activitystack.ActivityStack
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.lego.init.model.InitTask

/**
 * Starts tracking the app's activities, so ActivityStack knows the top one.
 */
class ActivityStackInitTask : InitTask() {
    override fun run() {
        ActivityStack.registerCallbacks(AppContextHolder.getInstance().getApplication())
    }
}
