package com.ss.android.buzz.polaris.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model of one task in the task payload's list: whether it is done and whether its reward
 * has been given. A null finished means no value was received.
 */
class TimingSegment(
  @SerializedName("finished")
  var finished: Boolean? = null,
  @SerializedName("reward_given")
  var rewardGiven: Boolean = false,
  @SerializedName("task_id")
  var taskId: Long? = null,
  @SerializedName("start_time")
  var startTime: Long = 0,
  /** The ms of reading that the task takes after the one before it. */
  @SerializedName("duration")
  var duration: Long = 0,
  /** The amount that each turn of the timer's ring shows. */
  @SerializedName("amount")
  var amount: Int = 0
)
