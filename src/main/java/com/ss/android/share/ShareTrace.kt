package com.ss.android.share

/**
 * One step of a share's way through the share pipeline: the step's name and why it ran. The
 * steps are joined into the share_trace event parameter.
 */
class ShareTrace(val name: String, val causeBy: String) {
    override fun toString(): String = "$name($causeBy)"
}
