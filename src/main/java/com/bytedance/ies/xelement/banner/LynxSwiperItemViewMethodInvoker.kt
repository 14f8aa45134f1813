/*
 * Routes a method name from the bridge to the matching LynxSwiperItemView call. Four names are
 * recognized, and any other name invokes the callback with 3 instead of throwing.
 */
package com.bytedance.ies.xelement.banner

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap

class `LynxSwiperItemView$$MethodInvoker` : com.lynx.tasm.behavior.utils.a_2<LynxSwiperItemView> {
    override fun invoke(view: LynxSwiperItemView, method: String, params: ReadableMap, callback: Callback) {
        when(method) {
            "scrollIntoView" -> view.scrollIntoView(params)
            "boundingClientRect" -> view.boundingClientRect(params, callback)
            "takeScreenshot" -> view.takeScreenshot(params, callback)
            "requestUIInfo" -> view.requestUIInfo(params, callback)
            else -> callback.invoke(3)
        }
    }
}
