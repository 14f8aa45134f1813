/*
 * Wraps two flags in a private event and dispatches it.
 */
package com.ss.android.buzz.profile.edit

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/** Reports the saves of the profile edit page. */
object ProfileEditTracker {
    private class SaveEvent(
        @SerializedName("is_save") val isSave: Int,
        @SerializedName("is_avatar_saved") val isAvatarSaved: Int
    ) : AsyncEvent() {
        override fun eventName(): String = "profile_edit_save"
    }

    fun trackSave(isSave: Boolean, isAvatarSaved: Boolean) {
        // The booleans go out as 1 or 0. For example, a save without a new avatar sends is_save 1
        // and is_avatar_saved 0. No context is passed to the dispatcher.
        AsyncEventDispatcher.dispatch(SaveEvent(if (isSave) 1 else 0, if (isAvatarSaved) 1 else 0))
    }
}
