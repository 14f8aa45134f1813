package com.bytedance.ttnet_wrapper.apiclient.frame

import com.bytedance.retrofit2.b.b

/** The headers of an answer as a map from name to value; of repeated names the last stands. */
object HeaderUtils {
    @JvmStatic
    fun toHeaderMap(headers: List<b>?): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        headers?.forEach { map[it.name] = it.value }
        return map
    }
}

fun toHeaderMap(headers: List<b>?): Map<String, String> = HeaderUtils.toHeaderMap(headers)
