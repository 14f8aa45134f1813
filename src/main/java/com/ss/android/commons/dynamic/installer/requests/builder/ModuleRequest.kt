/*
 * Type 2 module request: after the parent sets name and type, configure marks a split as required
 * and passes enabled, which defaults to false.
 */
package com.ss.android.commons.dynamic.installer.requests.builder

import com.ss.android.commons.dynamic.installer.requests.InstallRequest

class ModuleRequest(module: String) : FeatureRequest(module, 2) {

  //region option
  var enabled: Boolean = false
  //endregion

  override fun configure(request: InstallRequest) {
    super.configure(request)
    request.splitRequired(true)
    request.enabled(enabled)
  }

}
