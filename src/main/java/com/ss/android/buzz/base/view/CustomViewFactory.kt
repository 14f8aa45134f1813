package com.ss.android.buzz.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Makes the view for a layout tag it knows, or returns null to leave the tag to the inflater.
 */
interface CustomViewFactory {
    fun onCreateView(view: View?, name: String, context: Context, attr: AttributeSet): View?
}
