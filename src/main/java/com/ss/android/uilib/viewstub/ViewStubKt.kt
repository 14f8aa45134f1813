package com.ss.android.uilib.viewstub

import android.view.View
import android.view.ViewStub

/** The view that stands in place of view: a stub is inflated first, any other view is itself. */
fun inflateIfStub(view: View): View? = if (view is ViewStub) view.inflate() else view
