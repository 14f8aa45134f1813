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
  var rewardGiven: Boolean = false
)
