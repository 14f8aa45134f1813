package com.bytedance.i18n.sdk.core.section.section

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.sdk.core.section.view.SectionViewBase

/** The placeholders of the group's children: those in its view, not those inside other sections. */
fun SectionGroup<*>.sectionViews(): List<View> {
    val found = mutableListOf<View>()
    fun collect(view: View) {
        if (view is SectionViewBase) {
            found.add(view)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
    }
    sectionView?.let { collect(it) }
    return found
}
