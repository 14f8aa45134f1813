/*
 * Dispatches method calls from the Lynx bridge, by name, to a LynxSwipeRefreshLayout, and passes
 * params and callback through unchanged.
 */
package com.bytedance.i18n.lynx.impl.view.refreshview

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.utils.a_2

open class `LynxSwipeRefreshLayout$$MethodInvoker` : a_2<LynxSwipeRefreshLayout> {
    override fun invoke(
        component: LynxSwipeRefreshLayout,
        method: String,
        params: ReadableMap?,
        callback: Callback?
    ) {
        // finishRefresh asserts that params is non-null, so a null params throws. Any unknown name
        // sends 3 to callback, which then must not be null.
        when (method) {
            "finishRefresh" -> component.finishRefresh(params!!)
            "scrollIntoView" -> component.scrollIntoView(params)
            "requestUIInfo" -> component.requestUIInfo(params, callback)
            "boundingClientRect" -> component.boundingClientRect(params, callback)
            "takeScreenshot" -> component.takeScreenshot(params, callback)
            else -> callback!!.invoke(3);
        }
    }
}
