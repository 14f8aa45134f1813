package com.ss.android.buzz

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.sdk.activitystack.ActivityStack

/**
 * Names the app's main screen and lets others ask it to act as resumed.
 */
interface MainActivityProvider {
    val activityClass: Class<out Activity>

    fun dispatchResumeAction()

    /** The main screen while it is open, the newest one, or null. */
    fun mainActivity(): FragmentActivity? =
        ActivityStack.getAllActivities().lastOrNull { activityClass.isInstance(it) } as? FragmentActivity
}
