package com.bytedance.i18n.sdk.core.section.view

import android.content.Context
import android.view.View

/**
 * A placeholder that stands in a layout for a section: it names the section's class, takes no
 * room, and gives way to the section's own view once that is made (SectionViewBinder).
 */
abstract class SectionViewBase(
    context: Context,
    sectionClass: Class<*>,
    val sectionTag: String = ""
) : View(context) {
    val sectionClass: String = sectionClass.name

    /**
     * The tag picks both the config builder and the data parser of the section.
     */
    val configBuilderTag: String get() = sectionTag.ifEmpty { "default" }
    val dataParserTag: String get() = sectionTag
    open val layoutId: Int get() = 0
    var priority: Int = 10
    var extra: String = ""
    var createViewByLazy: Boolean = true

    init {
        setWillNotDraw(true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    override fun toString(): String = "${javaClass.simpleName}($sectionClass, $sectionTag)"
}
