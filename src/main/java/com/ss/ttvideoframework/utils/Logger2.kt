/*
 * Forwards info and debug logs to a settable delegate; while the delegate is null, each call is
 * dropped.
 */
package com.ss.ttvideoframework.utils

object Logger2 {

    interface LogDelegate {

        fun info(tag:String, msg: String)
        fun debug(tag:String, msg: String)

    }

    var delegate: LogDelegate? = null

    fun info(tag:String, msg: String) {
        delegate?.info(tag, msg)
    }

    fun debug(tag:String, msg: String) {
        delegate?.debug(tag, msg)
    }

    const val logTag = "TTMedia"

}
