/*
 * Builder for an install request of type 1 that carries UI-related options: a weakly held
 * activity, state and progress listeners, and flags for silence, cancelling, priority, verifying,
 * deferral and a dialog. Set the options as properties before execute in BaseRequest. execute
 * builds the InstallRequest and then calls configure here, where the parent writes the module and
 * type and then each option is copied across.
 */
package com.ss.android.commons.dynamic.installer.requests.builder

import android.app.Activity
import com.ss.android.commons.dynamic.installer.listener.DataListener
import com.ss.android.commons.dynamic.installer.callback.ProgressListener
import com.ss.android.commons.dynamic.installer.listener.StateListener
import com.ss.android.commons.dynamic.installer.requests.InstallRequest
import java.lang.ref.WeakReference

class ActivityBoundRequest(featureName: String) :
  FeatureRequest(featureName, 1) {

  //region option
  var activity: WeakReference<Activity>? = null
  var stateListener: StateListener? = null
  var progressListener: ProgressListener? = null
  var silent: Boolean = false
  var allowCancel: Boolean = true
  var priority: Int = 0
  var verify: Boolean = true
  var deferred: Boolean = false
  var showDialog: Boolean = false
  var mode: Int = 1
  //endregion

  //region function
  override fun setCallback(_callback: DataListener): BaseRequest {
    // 返回的同样是当前的 ActivityBoundRequest
    return this.withCallback(_callback)
  }

  fun withCallback(_callback: DataListener): ActivityBoundRequest {
    // Calling super stores the listener in BaseRequest's private field without recursing into the
    // override above; execute later wraps it as the data listener.
    super.setCallback(_callback)
    return this
  }

  override fun configure(request: InstallRequest) {
    super.configure(request)
    request.splitRequired(true)
    request.silent(silent)
    request.allowCancel(allowCancel)
    request.progressListener(request.wrapListener(progressListener))
    request.stateListener(request.wrapListener(stateListener))
    request.activity(activity)
    request.priority(priority)
    request.verify(verify)
    request.deferred(deferred)
    // showDialog goes through the request's enabled setter, the same one ModuleRequest uses.
    request.enabled(showDialog)
    request.mode(mode)
  }
  //endregion
}
