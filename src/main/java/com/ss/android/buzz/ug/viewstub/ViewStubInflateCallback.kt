package com.ss.android.buzz.ug.viewstub

import android.content.Context
import android.view.ViewStub

/** Told when a growth view stub is inflated, with the page ("from") that inflated it. */
interface ViewStubInflateCallback {
    fun onViewStubInflate(viewStub: ViewStub, context: Context?, from: String)
}
