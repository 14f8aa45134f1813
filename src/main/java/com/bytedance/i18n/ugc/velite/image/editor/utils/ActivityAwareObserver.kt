package com.bytedance.i18n.ugc.velite.image.editor.utils

import android.app.Activity
import androidx.lifecycle.Observer

/**
 * Passes each non-null value on while the activity is neither finishing nor destroyed.
 */
class ActivityAwareObserver<T>(
    private val activity: Activity,
    private val onValue: (T) -> Unit
) : Observer<T?> {
    override fun onChanged(value: T?) {
        if (value != null && !activity.isFinishing && !activity.isDestroyed) {
            onValue(value)
        }
    }
}
