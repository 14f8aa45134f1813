package com.ss.android.buzz.polaris.service

/**
 * Ignores every task lifecycle event.
 */
class NoOpPolarisCallback : PolarisCallback {
  override fun onStart() {
  }

  override fun onFinish(taskName: String?) {
  }

  override fun onTaskUpdate(taskName: String?) {
  }

  override fun onTaskResult(result: String, message: String?) {
  }

  override fun onFailure(taskName: String?, errorMsg: String?) {
  }
}
