/*
 * Carries the list parsed from the "notification_sections" key, plus an optional exception; both
 * default to null.
 */
package com.ss.android.buzz.pushsetting.model

import com.google.gson.annotations.SerializedName

class PushSettingResponse(@SerializedName("notification_sections") var notificationSettings: List<WoBuzzPushSettingApi.Model>? = null, var error: Exception? = null)
