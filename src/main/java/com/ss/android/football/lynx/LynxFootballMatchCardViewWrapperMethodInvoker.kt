/*
 * Dispatches method calls by name onto a LynxFootballMatchCardViewWrapper, sending
 * getLocationInWindow to the wrapper's own method and four other names to inherited ones.
 */
package com.ss.android.football.lynx

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.a_2

class `LynxFootballMatchCardViewWrapper$$MethodInvoker` :
    a_2<LynxFootballMatchCardViewWrapper> {
    override fun invoke(
        wrapper: LynxFootballMatchCardViewWrapper,
        method: String,
        params: ReadableMap?,
        callback: Callback?
    ) {
        // Unknown names invoke the callback with 3. Both this fallback and getLocationInWindow
        // force the callback non-null, so a null callback throws there.
        when (method) {
            "getLocationInWindow" -> wrapper.getLocationInWindow(callback!!)
            "boundingClientRect" -> wrapper.boundingClientRect(params, callback)
            "takeScreenshot" -> wrapper.takeScreenshot(params, callback)
            "requestUIInfo" -> wrapper.requestUIInfo(params, callback)
            "scrollIntoView" -> wrapper.scrollIntoView(params)
            else -> callback!!.invoke(3)
        }
    }
}
