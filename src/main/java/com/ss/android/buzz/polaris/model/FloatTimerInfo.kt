/*
 * Gson-mapped floating timer ball settings; missing JSON fields keep the defaults null, 0 and an
 * empty link.
 */
package com.ss.android.buzz.polaris.model

import com.google.gson.annotations.SerializedName

class FloatTimerInfo(
  @SerializedName("old_user_show")
  var canShowForOldUser: Boolean? = null,
  @SerializedName("new_user_show_duration")
  var newUserShowDuration: Int = 0,
  @SerializedName("action_url")
  var link: String = ""
)
