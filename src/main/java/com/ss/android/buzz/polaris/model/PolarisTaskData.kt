/*
 * Gson-mapped task payload; each of its four fields stays null when its JSON field is missing.
 */
package com.ss.android.buzz.polaris.model

import com.google.gson.annotations.SerializedName

class PolarisTaskData(
  @SerializedName("is_new_user")
  var isNewUser: Boolean? = null,
  @SerializedName("float_timer_ball")
  var floatTimerInfo: FloatTimerInfo? = null,
  @SerializedName("task_list")
  var taskList: List<TimingSegment>? = null,
  @SerializedName("action_skip_login")
  var skipLogin: Boolean? = null
)
