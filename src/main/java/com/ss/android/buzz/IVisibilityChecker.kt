package com.ss.android.buzz

import androidx.fragment.app.Fragment

/** Tells whether media is visible to the user, on the whole or in the given fragment. */
interface IVisibilityChecker {
    fun isMediaVisible(): Boolean

    fun isMediaVisible(fragment: Fragment): Boolean
}
