package com.bytedance.i18n.sdk.core.section.view

import android.content.Context
import android.util.AttributeSet
import world.social.group.video.share.R

/** The placeholder of a single section. */
class SectionPlaceHolderView @JvmOverloads constructor(
    context: Context,
    sectionClass: Class<*>,
    tag: String = ""
) : SectionViewBase(context, sectionClass, tag) {
    /** The same, standing in a layout that names the section's class in section_class. */
    constructor(context: Context, attrs: AttributeSet?) : this(context, sectionClassOf(context, attrs))

    private companion object {
        fun sectionClassOf(context: Context, attrs: AttributeSet?): Class<*> {
            val array = context.obtainStyledAttributes(attrs, R.styleable.SectionPlaceHolderView)
            try {
                return Class.forName(array.getString(R.styleable.SectionPlaceHolderView_section_class)!!)
            } finally {
                array.recycle()
            }
        }
    }
}
