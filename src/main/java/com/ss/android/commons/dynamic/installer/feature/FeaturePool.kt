/*
 * Maps feature names to nodes, creating a node on the first lookup of a name, and holds timeout
 * and interval values that start at FeatureManager's defaults.
 */
package com.ss.android.commons.dynamic.installer.feature

internal class FeaturePool {

  val features = HashMap<String, FeatureNode>()

  internal var timeoutMillis: Long = FeatureManager.defaultTimeoutMillis
  internal var intervalMillis: Long = FeatureManager.defaultIntervalMillis

  fun configure(block: FeaturePool.() -> Unit) {
    block()
  }

  internal fun getFeature(name: String): FeatureNode = getOrCreateFeature(name)

  internal fun getOrCreateFeature(name: String): FeatureNode {
    var feature = features[name]
    if (feature == null) {
      feature = FeatureNode(name)
      features[name] = feature
    }
    return feature
  }
}
