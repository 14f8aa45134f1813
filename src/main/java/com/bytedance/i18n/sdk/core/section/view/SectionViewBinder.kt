package com.bytedance.i18n.sdk.core.section.view

import android.view.View
import android.view.ViewGroup

/** Puts a section's view where its placeholder stands, with the placeholder's layout params and id. */
object SectionViewBinder {
    fun bindView(placeHolder: SectionViewBase, view: View) {
        val parent = placeHolder.parent as? ViewGroup ?: return
        if (view.parent != null) {
            return
        }
        val index = parent.indexOfChild(placeHolder)
        if (view.id == View.NO_ID) {
            view.id = placeHolder.id
        }
        view.visibility = placeHolder.visibility
        parent.removeViewAt(index)
        parent.addView(view, index, placeHolder.layoutParams ?: parent.generateLayoutParams(null))
    }
}
