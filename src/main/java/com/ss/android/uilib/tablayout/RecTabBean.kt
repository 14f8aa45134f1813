/*
 * Base type for list items, carrying the tab title they are grouped under, empty by default.
 */
package com.ss.android.uilib.tablayout

open class RecTabBean(
  open val tabTitle: String = ""
)
