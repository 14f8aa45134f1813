/*
 * Base for named requests: configure writes the feature name as the module and the fixed type code
 * each subclass passes in, before subclass settings.
 */
package com.ss.android.commons.dynamic.installer.requests.builder

import com.ss.android.commons.dynamic.installer.requests.InstallRequest

open class FeatureRequest(val featureName: String, val type: Int) : BaseRequest() {

  //region function
  override fun configure(request: InstallRequest) {
    request.module(this.featureName)

    request.type(this.type)
  }
  //endregion
}
