/*
 * Breadth-first queue entry pairing a view with its index in its parent.
 */
package com.bytedance.i18n.common.secopen.viewcache

import android.view.View

data class ViewWithIndex(val index: Int, val view: View)
