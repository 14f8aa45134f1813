package com.ss.android.buzz.ug.viewstub

import android.content.Context
import android.view.ViewStub

/** Shows a growth view (such as the floating ball) in the given stub, for the page ("from") that asks. */
interface ViewStubShower {
    fun show(viewStub: ViewStub, context: Context?, from: String)
}
