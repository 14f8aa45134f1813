/*
 * Stub KeyValueStore: save and remove do nothing, and contains always returns false.
 */
package com.ss.android.article.ugc.store

class NoOpEffectListener : KeyValueStore {
  override fun save(effectId: String) {
  }

  override fun remove(effectId: String) {
  }

  override fun contains(effectId: String): Boolean {
    return false
  }
}
