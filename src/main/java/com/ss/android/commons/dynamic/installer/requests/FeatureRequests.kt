/*
 * Entry point for install requests. Each call hands back a fresh builder for the given feature
 * name: an activity-bound request, a module request or a deferred request.
 */
package com.ss.android.commons.dynamic.installer.requests

import com.ss.android.commons.dynamic.installer.requests.builder.ActivityBoundRequest
import com.ss.android.commons.dynamic.installer.requests.builder.DeferredFeatureRequest
import com.ss.android.commons.dynamic.installer.requests.builder.ModuleRequest

object FeatureRequests {
    fun createRequest(featureName: String) = ActivityBoundRequest(featureName)

    fun createModuleRequest(featureName: String) = ModuleRequest(featureName)

    fun createDeferredRequest(featureName: String) = DeferredFeatureRequest(featureName)
}
