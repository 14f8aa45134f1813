package com.ss.android.uilib.view

import android.view.View

/** The view, or what it became if it is a ViewStub, through [ViewFinder.find]. */
fun <T : View> View.from(): T = ViewFinder.find(this)
