/*
 * Holds per-instance state for an Android Context: two concurrent maps for shared and local data,
 * a BdlynxInfo, and the Activity when there is one.
 */
package com.bytedance.sdk.bdlynx.base

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.bdlynx.base.info.BdlynxInfo
import java.util.concurrent.ConcurrentHashMap

class BdlynxContext (val context: Context){

    val sharedData: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    val localData: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    var bdlynxInfo:BdlynxInfo = BdlynxInfo()

    /**
     * Null when the given context is not an Activity, such as an application context.
     */
    var activity: Activity? = context as? Activity

    fun release() {

    }
}
