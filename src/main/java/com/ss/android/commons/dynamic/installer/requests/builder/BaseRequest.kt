/*
 * Abstract base of the request builders: it holds the options shared by every request kind and
 * turns them into an InstallRequest. execute fills the shared fields first, then calls the
 * subclass configure hook, and only then starts the request. Because of this order, configure sees
 * the shared settings already in place and can add to them or overwrite them.
 */
package com.ss.android.commons.dynamic.installer.requests.builder

import com.ss.android.commons.dynamic.installer.DynamicInstaller
import com.ss.android.commons.dynamic.installer.listener.DataListener
import com.ss.android.commons.dynamic.installer.listener.ResultListener
import com.ss.android.commons.dynamic.installer.requests.InstallRequest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

abstract class BaseRequest {

  //region property
  val params: MutableMap<String, Any?> = ConcurrentHashMap()
  var extras: Map<String, Any?>? = null
  private var callback: DataListener? = null

  var listener: ResultListener? = null
  /**
   * Taken from DynamicInstaller.sBuildContext when the builder is constructed; it can be replaced
   * at any time before execute.
   */
  var executor: Executor? =
    DynamicInstaller.sBuildContext.getExecutor()


  abstract fun configure(request: InstallRequest)

  open fun setCallback(_callback: DataListener): BaseRequest {
    this.callback = _callback
    return this
  }
  //endregion

  //region function
  // Builds an InstallRequest from the options of this builder and starts it
  fun execute() {
    val request = InstallRequest().apply {
      this.setParams(params)
      this.setExtras(extras)
      this.setExecutor(executor)
      // forced is read at execute time, so setting it at any point before execute takes effect.
      this.setForced(forced)
      this.setDataListener(this.wrapListener(callback))
      this.resultListener(this.wrapListener(listener))
    }
    this.configure(request)
    request.start()
  }
  //endregion

  //region option
  var forced: Boolean = false
  //endregion
}
