package com.bytedance.i18n.sdk.core.section.config

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/**
 * Shared settings of the section framework: the analyse config, the dispatcher that builds
 * analyse events off the main thread, and the sink those events go to.
 */
class SectionManager private constructor() {
    var analyseConfig = SectionAnalyseConfig()

    var dispatcher: CoroutineDispatcher = Dispatchers.Default

    fun reportEvent(eventKey: String, params: JSONObject) {
        Log.i(eventKey, params.toString())
    }

    companion object {
        private val instance = SectionManager()

        @JvmStatic
        fun get(): SectionManager = instance
    }
}
