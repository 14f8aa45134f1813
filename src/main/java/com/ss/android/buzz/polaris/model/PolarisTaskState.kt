package com.ss.android.buzz.polaris.model

object PolarisTaskState {
  var newUserFlag: Boolean? = null

  var skipLoginFlag: Boolean? = null

  val isNewUserOrSkipLogin: Boolean
    get() = (skipLoginFlag ?: false) || (taskInfo?.skipLogin ?: false)

  var taskInfo: PolarisTaskData? = null

  var readTaskConfig: PolarisModel? = null
  /**
   * Reads PolarisTaskState.taskInfo. It returns null while no task data is loaded.
   */
  fun PolarisTaskData.getTimerLink(): String? {
    return taskInfo?.floatTimerInfo?.link
  }

  /**
   * This is true if any task has finished == false. A null finished does not count, and an empty
   * list gives false.
   */
  fun PolarisTaskData.isNewDailyReadTaskNotDone(): Boolean? {
    return taskInfo?.taskList?.map {
      it.finished
    }?.any {
      it == false
    }
  }

  /**
   * Tasks with a null finished are treated as unfinished. This is true if some finished task has
   * rewardGiven false. An empty list gives false.
   */
  fun PolarisTaskData.canGetReward(): Boolean? {
    return taskInfo?.taskList?.filter {
      it.finished ?: false
    }?.map {
      it.rewardGiven
    }?.any {
      !it
    }
  }
}
