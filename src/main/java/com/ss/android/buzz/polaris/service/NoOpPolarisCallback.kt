/*
 * PolarisCallback bound through ServiceBinding whose every method ignores its arguments and does
 * nothing.
 */
package com.ss.android.buzz.polaris.service

import com.bytedance.i18n.di.ServiceBinding

@ServiceBinding(PolarisCallback::class)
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
