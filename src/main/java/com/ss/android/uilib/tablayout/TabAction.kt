/*
 * Holds a tab action's title, enabled flag (seen from Java as isEnabled) and click callback.
 */
package com.ss.android.uilib.tablayout

class TabAction(
  var title: String? = null,
  @get:JvmName("isEnabled") var enabled: Boolean = false,
  var onClick: (() -> Unit)? = null
)
