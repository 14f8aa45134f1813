/*
 * Reports media as not visible, with or without a fragment argument.
 */
package com.ss.android.buzz

import androidx.fragment.app.Fragment

class VisibilityChecker : IVisibilityChecker {
    override fun isMediaVisible() = false
    override fun isMediaVisible(fragment: Fragment) = false
}
