/*
 * Holds one routing request: the URL, a mutable Bundle and an optional request code. Scheme, host
 * and path come from a new Uri.parse on each read and are empty when absent. Construction copies
 * the URL's query parameters into the bundle as strings.
 */
package com.bytedance.i18n.router

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

/**
 * 路由参数，构造时会把url中的查询参数补充到bundle中
 * */

class RouteParam(
    val url: String, var bundle: Bundle, val requestCode: Int? = null
) {
    val uri: Uri
        get() = Uri.parse(url)
    val scheme2: String
        get() = uri.scheme ?: ""
    val host2: String
        get() = uri.host ?: ""
    val path2: String
        get() = uri.path ?: ""
    val scheme: String get() = scheme2
    val host: String get() = host2
    val path: String get() = path2

    init {
        mergeQueryParams(bundle, url)
    }

    /**
     * 解析url中的查询参数
     */
    private fun parseQueryParams(url: String): Map<String, String> {
        if (TextUtils.isEmpty(url)) {
            return emptyMap()
        }

        val uri = Uri.parse(url)
        // Opaque URIs such as mailto:x have no hierarchical query, and queryParameterNames throws
        // on them.
        if (!uri.isHierarchical) {
            return emptyMap()
        }

        val params = HashMap<String, String>()
        uri.queryParameterNames.forEach { key ->
            if (TextUtils.isEmpty(key)) {
                return@forEach
            }
            val value = uri.getQueryParameter(key) ?: ""
            params[key] = value
        }
        return params
    }

    /**
     * 将bundle中不存在的参数合并到bundle中
     */
    private fun mergeQueryParams(bundle: Bundle, url: String) {
        val queryParams = parseQueryParams(url)
        if (queryParams.isEmpty()) {
            return
        }

        for ((key, value) in queryParams) {
            if (bundle[key] == null) {
                bundle.putString(key, value)
            }
        }
    }
}
