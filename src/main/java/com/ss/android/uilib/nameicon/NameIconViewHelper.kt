package com.ss.android.uilib.nameicon

import android.view.View

/** Finds the name-and-badges row that a head lays out under its name id. */
object NameIconViewHelper {
    fun getNameIconView(view: View?): INameIconView? = view as? INameIconView
}
