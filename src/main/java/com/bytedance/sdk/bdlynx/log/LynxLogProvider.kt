package com.bytedance.sdk.bdlynx.log

import android.util.Log
import com.lynx.tasm.base.b

/**
 * Passes the engine's log lines to android.util.Log.
 */
class LynxLogProvider : b {
    companion object {
        val logger: b = LynxLogProvider()
    }

    override fun a(level: Int, tag: String, msg: String) {
        Log.println(level, tag, msg)
    }
}
