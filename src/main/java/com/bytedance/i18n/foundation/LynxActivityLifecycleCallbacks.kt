package com.bytedance.i18n.foundation

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the activities for the Lynx engine. The engine here is a stand-in (stubs/) that keeps
 * no state per activity, so there is nothing to pass on.
 */
class LynxActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
