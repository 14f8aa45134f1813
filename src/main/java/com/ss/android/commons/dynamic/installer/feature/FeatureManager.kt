/*
 * Holds the shared feature pool with its default timeouts and flattens features into name lists.
 */
package com.ss.android.commons.dynamic.installer.feature

import java.util.concurrent.TimeUnit

object FeatureManager {

  internal val defaultTimeoutMillis = TimeUnit.MINUTES.toMillis(15L)
  internal val defaultIntervalMillis = TimeUnit.MINUTES.toMillis(5L)
  internal val pool = FeaturePool()

  internal fun getFeatureNames(pool: FeaturePool): List<String> = pool.collectFeatureNames()

  internal fun FeaturePool.collectFeatureNames(): List<String> {
    // Each feature's name precedes its requirements, and duplicates across features are kept.
    return features.values.map { listOf(it.name) + it.requirements }.flatten().toList()
  }
}
