package com.bytedance.i18n.sdk.core.section.dataflow

import com.bytedance.i18n.sdk.actiondispatcher.HeloAction

/**
 * Set blocking to let update fall back to an updater for a model supertype.
 */
open class SectionAction(val blocking: Boolean = false) : HeloAction(true) {

    var pending = true

    /** The same flag, under the name that the survey's actions set. */
    var sticky: Boolean
        get() = pending
        set(value) {
            pending = value
        }

}
