package com.bytedance.i18n.common_component.performance

/** The performance report of one page, sent under the page's name. */
abstract class PerformancePage : PerformanceEvent() {
    abstract fun getPageName(): String

    override fun eventName(): String = getPageName()

    abstract override fun copy(): PerformancePage
}
