/*
 * Turns the edit page's save outcomes into analytics events. Each public method wraps its
 * arguments in a private event class. That class's SerializedName fields give the event's
 * parameter names, and its eventName gives the event's name. The method then hands the event to
 * the async dispatcher with the caller's context.
 */
package com.ss.android.buzz.profile.edit

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher

/** Reports how a save of the profile edit page ended, as a whole and for each checked field. */
object ProfileEditEventHelper {
    private class FieldCheckResultEvent(
        @SerializedName("field") val field: String,
        @SerializedName("result") val result: String
    ) : AsyncEvent() {
        override fun eventName(): String = "profile_edit_field_check_result"
    }

    /**
     * Callers pass has_name and has_avatar already as ints, while error_message,
     * enter_profile_status and enter_position may be null.
     */
    private class SaveResultEvent(
        @SerializedName("result") val result: String,
        @SerializedName("error_code") val errorCode: Int,
        @SerializedName("error_message") val errorMessage: String?,
        @SerializedName("enter_profile_status") val enterProfileStatus: String?,
        @SerializedName("enter_position") val enterPosition: String?,
        @SerializedName("has_name") val hasName: Int,
        @SerializedName("has_avatar") val hasAvatar: Int
    ) : AsyncEvent() {
        override fun eventName(): String = "profile_edit_save_result"
    }

    /**
     * Sends one event per checked field, so a save that checks several fields sends several of
     * these events.
     */
    fun logFieldCheckResult(context: Context, field: String, result: String) {
        AsyncEventDispatcher.dispatch(context, FieldCheckResultEvent(field, result))
    }

    fun logSaveResult(
        context: Context,
        result: String,
        errorCode: Int,
        errorMessage: String?,
        enterProfileStatus: String?,
        enterPosition: String?,
        hasName: Int,
        hasAvatar: Int
    ) {
        AsyncEventDispatcher.dispatch(
            context,
            SaveResultEvent(result, errorCode, errorMessage, enterProfileStatus, enterPosition, hasName, hasAvatar)
        )
    }
}
