package com.bytedance.i18n.foundation.app.abtest

import java.util.concurrent.ConcurrentHashMap

/**
 * The experiments whose values this process has read (exposed), for the experiment client.
 */
class ExposureRecorder private constructor() {
    private val exposed = ConcurrentHashMap.newKeySet<String>()

    fun record(key: String?) {
        if (key != null) {
            exposed.add(key)
        }
    }

    /** The key once its experiment has been exposed, else null. */
    fun getExposedValue(key: String?): String? = key?.takeIf { it in exposed }

    companion object {
        private val instance = ExposureRecorder()

        @JvmStatic
        fun getInstance(): ExposureRecorder = instance
    }
}
