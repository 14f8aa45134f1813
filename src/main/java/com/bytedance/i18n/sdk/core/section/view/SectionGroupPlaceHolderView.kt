package com.bytedance.i18n.sdk.core.section.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View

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

    fun inflateView(): View? = viewCreator?.invoke()
        ?: if (layoutId == 0) null else LayoutInflater.from(context).inflate(layoutId, null, false)
}
