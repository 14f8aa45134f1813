/*
 * Dispatches bridge method calls, by name, to a ScaleSwipeRefreshLayout. It adds setScaleView,
 * which takes no params, to the plain refresh layout's set.
 */
package com.bytedance.i18n.lynx.impl.view.scalerefreshview

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.a_2

open class `ScaleSwipeRefreshLayout$$MethodInvoker` : a_2<ScaleSwipeRefreshLayout> {
    override fun invoke(
        component: ScaleSwipeRefreshLayout,
        method: String,
        params: ReadableMap?,
        callback: Callback?
    ) {
        // finishRefresh throws on null params. Unknown names send 3 to callback, which throws if
        // callback is null.
        when (method) {
            "setScaleView" -> component.setScaleView()
            "finishRefresh" -> component.finishRefresh(params!!)
            "scrollIntoView" -> component.scrollIntoView(params)
            "requestUIInfo" -> component.requestUIInfo(params, callback)
            "boundingClientRect" -> component.boundingClientRect(params, callback)
            "takeScreenshot" -> component.takeScreenshot(params, callback)
            else -> callback!!.invoke(3);
        }
    }
}
