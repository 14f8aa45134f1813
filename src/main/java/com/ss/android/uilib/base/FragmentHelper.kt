package com.ss.android.uilib.base

import android.content.Context
import androidx.fragment.app.Fragment

/** Hands a fragment's host to the code that loads data for it. */
object FragmentHelper {
    /** The fragment's context, or null once it has left its activity. */
    fun wrap(fragment: Fragment): Context? = fragment.context
}
