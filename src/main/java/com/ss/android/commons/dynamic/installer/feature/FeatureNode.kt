/*
 * Represents a named feature with its requirement names and resolves them, through the shared
 * pool, into a dependency-first list of nodes.
 */
package com.ss.android.commons.dynamic.installer.feature

import java.util.LinkedList

internal class FeatureNode(val name: String) {

  internal val requirements = LinkedList<String>()
  private var dependencyCache: LinkedList<FeatureNode>? = null
  /**
   * Computed on first read and then cached, so requirements added later are not reflected.
   */
  internal val dependencies get() = dependencyCache ?: resolveDependencies().also {
    dependencyCache = it
  }

  private fun resolveDependencies(): LinkedList<FeatureNode> {
    val result = LinkedList<FeatureNode>()
    visit(name, result)
    return result
  }

  internal fun addRequirements(nameList: List<String>) {
    requirements.addAll(nameList)
  }

  private fun visit(
      featureName: String,
      resolved: LinkedList<FeatureNode>,
      visiting: HashSet<String> = HashSet()
  ) {
    val feature = FeatureManager.pool.getOrCreateFeature(featureName)
    // Names already seen are skipped, so cycles and shared requirements end; A needing B needing C
    // gives [C, B, A].
    if (!visiting.add(featureName)) return
    for (req in feature.requirements) {
      visit(req, resolved, visiting)
    }
    resolved.add(feature)
    visiting.add(featureName)
  }

  override fun toString() = super.toString() + ":" + name
}
