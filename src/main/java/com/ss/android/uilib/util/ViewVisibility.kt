package com.ss.android.uilib.util

import android.view.View
import com.ss.android.uilib.view.ViewFinder

/** Sets the view's visibility, or that of what its stub became. */
fun View.setViewVisibility(visibility: Int) = ViewFinder.setViewVisibility(this, visibility)
