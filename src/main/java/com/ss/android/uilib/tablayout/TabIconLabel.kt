/*
 * Pairs an optional icon resource id with an optional text label.
 */
package com.ss.android.uilib.tablayout

class TabIconLabel(
  var iconRes: Int? = null,
  var label: String? = null
)
