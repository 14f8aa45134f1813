package com.bytedance.i18n.ugc.velite_effect.video.editor.utils

import android.app.Activity
import androidx.lifecycle.Observer

/**
 * Hands each value to onChanged while the activity is up; a value that comes once it is finishing
 * or gone is dropped.
 */
class ActivityObserver<T>(
    private val activity: Activity,
    private val onChanged: (T) -> Unit
) : Observer<T> {
    override fun onChanged(t: T) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            onChanged.invoke(t)
        }
    }
}
