package com.bytedance.i18n.sdk.lynx.service

import com.lynx.tasm.behavior.a_2

/**
 * Adds native view types (behaviors) to the Lynx views of the app.
 */
interface ILynxBehaviorProvider {
    fun getBehaviors(): List<a_2>
}
