package com.bytedance.i18n.common_component.performance

/**
 * A performance event that names its fresh copy newInstance: a session's copy for each part comes
 * from there.
 */
abstract class BasePerformanceEvent : PerformanceEvent() {
    abstract fun newInstance(): BasePerformanceEvent

    override fun copy(): PerformanceEvent = newInstance()
}
