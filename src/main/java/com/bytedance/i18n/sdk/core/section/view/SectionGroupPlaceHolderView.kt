package com.bytedance.i18n.sdk.core.section.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import world.social.group.video.share.R

/**
 * The placeholder of a section group; a group without its own onCreateView takes the view that
 * viewCreator gives, or else inflates layoutId.
 */
class SectionGroupPlaceHolderView @JvmOverloads constructor(
    context: Context,
    sectionClass: Class<*>,
    override val layoutId: Int = 0,
    tag: String = "",
    private val viewCreator: (() -> View)? = null
) : SectionViewBase(context, sectionClass, tag) {
    /** The same, under the name the feed card builder hands its view creator by. */
    constructor(context: Context, sectionClass: Class<*>, additionalSectionGroup: () -> View) :
        this(context, sectionClass, viewCreator = additionalSectionGroup)

    /** The same, standing in a layout that names the group's class in section_class. */
    constructor(context: Context, attrs: AttributeSet?) : this(context, sectionClassOf(context, attrs))

    fun inflateView(): View? = viewCreator?.invoke()
        ?: if (layoutId == 0) null else LayoutInflater.from(context).inflate(layoutId, null, false)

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
