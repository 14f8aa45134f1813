/*
 * Forwards activity and fragment visibility changes to CallOfLayer. This keeps its current host id
 * and, for activities, its current activity hash code up to date.
 */
package com.bytedance.i18n.calloflayer.core.lifecycle

import android.app.Activity
import androidx.fragment.app.Fragment
import com.bytedance.i18n.calloflayer.core.CallOfLayer
import com.bytedance.i18n.calloflayer.core.host.LayerHost

object LifecycleDispatcher {

    fun dispatchActivityVisibility(activity: Activity, visible: Boolean) {
        if (visible) {
            if (activity is LayerHost) {
                CallOfLayer.setCurrentHostId(activity.getHostId())
            }
            // Recorded for every visible activity, whether or not it is a LayerHost.
            CallOfLayer.setCurrentActivityHashCode(activity.hashCode())
        } else {
            if (activity is LayerHost) {
                // When a host hides, setCurrentHostId is called with no argument instead of an id.
                CallOfLayer.setCurrentHostId()
            }
            // -1: no activity is currently visible
            CallOfLayer.setCurrentActivityHashCode(-1)
        }
    }

    /**
     * Unlike the activity path, fragments only update the host id and never touch the activity
     * hash code. A fragment that is not a LayerHost changes nothing.
     */
    fun dispatchFragmentVisibility(fragment: Fragment, visible: Boolean) {
        if (visible) {
            if (fragment is LayerHost) {
                CallOfLayer.setCurrentHostId(fragment.getHostId())
            }
        } else {
            if (fragment is LayerHost) {
                CallOfLayer.setCurrentHostId()
            }
        }
    }
}
