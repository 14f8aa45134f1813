/*
 * Lets a host supply native library loading, behaviors, Lynx modules, a template provider and a
 * debug flag. Every method has a default, so an empty object, which is what
 * BDLynxConfig.hostDepend starts as, is a valid implementation.
 */
package com.bytedance.sdk.bdlynx.config

import android.content.Context
import com.bytedance.sdk.bdlynx.base.ability.BdlynxLogger
import com.bytedance.sdk.bdlynx.util.LibraryLoader
import com.lynx.jsbridge.LynxModule
import java.util.LinkedHashMap

interface BDLynxDepend {
    /**
     * The log text names lynx.so whatever libraryName is. A failed load is only logged, never
     * thrown.
     */
    fun loadLibrary(context: Context, libraryName: String) {
        if (!LibraryLoader.load(context, libraryName)) {
            BdlynxLogger.log("BDLynxDepend", "load lynx.so failed")
        } else {
            BdlynxLogger.log("BDLynxDepend", "load lynx.so success")
        }
    }

    fun getBehaviors(): List<com.lynx.tasm.behavior.a_2>? {
        return null
    }

    /**
     * Returns a new insertion-ordered map on each call. LynxEnvInitializer registers its entries
     * in that order.
     */
    fun getLynxModules(): MutableMap<String, Class<out LynxModule>> {
        return LinkedHashMap()
    }

    fun getTemplateProvider(): com.lynx.tasm.provider.a_2? {
        return null
    }

    fun isDebuggable(): Boolean {
        return false
    }


}
