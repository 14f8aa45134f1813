/*
 * Dispatches Lynx method calls to a LynxUserFollowViewWrapper by name, passing the params through
 * to the matching view method and the callback to every method except scrollIntoView.
 */
package com.ss.android.buzz.lynx

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.a_2

class `LynxUserFollowViewWrapper$$MethodInvoker` : a_2<LynxUserFollowViewWrapper> {
    override fun invoke(
        view: LynxUserFollowViewWrapper,
        method: String,
        params: ReadableMap,
        callback: Callback
    ) {
        // Unknown method names never reach the view; the callback is invoked with 3 instead.
        when (method) {
            "scrollIntoView" -> view.scrollIntoView(params)
            "boundingClientRect" -> view.boundingClientRect(params, callback)
            "requestUIInfo" -> view.requestUIInfo(params, callback)
            "takeScreenshot" -> view.takeScreenshot(params, callback)
            else -> callback.invoke(3)
        }
    }
}
