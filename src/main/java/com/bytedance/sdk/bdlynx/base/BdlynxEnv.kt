/*
 * Process-wide holder of a Context, a debug flag and the Lynx version, which is read once on first
 * access.
 */
package com.bytedance.sdk.bdlynx.base

import android.content.Context
import com.lynx.tasm.LynxEnv

object BdlynxEnv {
    var context: Context? = null

    var debugMode :Boolean = false

    val lynxVersion: String = LynxEnv.inst().lynxVersion
}
