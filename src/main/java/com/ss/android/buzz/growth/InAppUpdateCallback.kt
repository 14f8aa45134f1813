/*
 * Declares in-app update hooks that take an Activity: checking for an update, showing an update
 * dialog, and receiving onActivityResult arguments. The default bound through ServiceBinding
 * ignores activity results and returns false from both Boolean methods.
 */
package com.ss.android.buzz.growth

import android.app.Activity
import android.content.Intent
import com.bytedance.i18n.di.ServiceBinding

interface InAppUpdateCallback {

    @ServiceBinding(InAppUpdateCallback::class)
    class EmptyInAppUpdateCallback : InAppUpdateCallback {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        }

        override fun checkInAppUpdate(activity: Activity): Boolean {
            return false
        }

        override fun showInAppUpdateDialog(activity: Activity, showStartProgressBar: Boolean): Boolean {
            return false
        }
    }

    fun checkInAppUpdate(activity: Activity): Boolean

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * show in app update dialog
     */
    fun showInAppUpdateDialog(activity: Activity, showStartProgressBar: Boolean = true): Boolean
}
