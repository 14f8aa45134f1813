package com.bytedance.i18n.resource.guide

/**
 * A guide tip over a view, shown once its moment comes and hidden when the page is touched.
 */
interface GuideTip {
    fun show()

    fun tryHide()
}
