/*
 * Reading task state with its amount summary; both flags default to false.
 */
package com.ss.android.buzz.polaris.model

class ReadingTaskDetail(
  val status: ReadingTaskStatus?,
  val info: AmountSummary = AmountSummary("", ""),
  val taskCompleted: Boolean = false,
  val rewardGiven: Boolean = false

)
