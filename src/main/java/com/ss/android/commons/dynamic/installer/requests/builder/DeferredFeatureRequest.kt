/*
 * Feature request of type 3 that adds no options beyond the feature name and the shared ones.
 */
package com.ss.android.commons.dynamic.installer.requests.builder

class DeferredFeatureRequest(featureName: String) :
  FeatureRequest(featureName, 3)
