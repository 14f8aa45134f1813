/*
 * Carries an activity result and holds the activity weakly, so this object does not keep it alive.
 */
package com.bytedance.i18n.startasync.result

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

class StartActivityResult<T : FragmentActivity>(
    activity: T?,
    val resultCode: Int,
    val data: Intent?,
) {
    private val activityRef: WeakReference<T>? = activity?.let(::WeakReference)
    /**
     * Returns null once the activity has been collected or if none was given.
     */
    val activity: T? get() = activityRef?.get()

    override fun hashCode(): Int {
        var result = resultCode
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (activityRef?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "activity: $activity; resultCode: $resultCode; data: $data"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StartActivityResult<*>

        if (resultCode != other.resultCode) return false
        if (data != other.data) return false
        // WeakReference keeps identity equality, so two separately built results match here only
        // when both had a null activity.
        if (activityRef != other.activityRef) return false

        return true
    }

}
