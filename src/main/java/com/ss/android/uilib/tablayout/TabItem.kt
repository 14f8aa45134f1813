/*
 * Holds a tab's optional id and title, plus whether it is selected.
 */
package com.ss.android.uilib.tablayout

class TabItem(
  var tabId: Int? = null,
  var title: String? = null,
  var selected: Boolean = false
)
