/*
 * Routes property updates by key to the wrapper's setters, reading the value with d for
 * "football-matches" and c for "open-url", and passes every other key to the parent setter.
 */
package com.ss.android.football.lynx

import com.lynx.tasm.behavior.t
import com.lynx.tasm.behavior.ui.LynxBaseUI
import com.lynx.tasm.behavior.ui.view.`UISimpleView$$PropsSetter`

class `LynxFootballMatchCardViewWrapper$$PropsSetter` : `UISimpleView$$PropsSetter`() {
    override fun a(ui: LynxBaseUI?, key: String?, value: t?) {
        // The cast throws ClassCastException if ui is not this wrapper.
        val wrapper = ui as LynxFootballMatchCardViewWrapper
        when (key) {
            "football-matches" -> wrapper.setFootballMatches(value!!.d(key))
            "open-url" -> wrapper.setOpenUrl(value!!.c(key))
            else -> super.a(ui, key, value)
        }
    }
}
