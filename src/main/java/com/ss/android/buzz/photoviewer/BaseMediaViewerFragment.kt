/*
 * Base for media viewer fragments, with overridable no-op hooks.
 */
package com.ss.android.buzz.photoviewer

import com.ss.android.buzz.base.BuzzAbsFragment

abstract class BaseMediaViewerFragment : BuzzAbsFragment() {
    open fun onDataReady() {
    }

    open fun onFromWhere(fromWhere: String) {
    }
}
