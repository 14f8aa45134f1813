/*
 * A value object describing a resource load: the input Uri plus an optional path, type and source.
 * Equality and hashing cover all four fields, so equal infos match as map keys. Only the path and
 * type have getters, while resourceFrom shows up only in equality and toString.
 */
package com.bytedance.ies.xelement.api

import android.net.Uri

class XResourceLoadInfo(
    val inputUri: Uri,
    private var resourcePath: String?,
    private var resourceType: XResourceType?,
    private var resourceFrom: XResourceFrom?
) {
    fun getResourcePath() = resourcePath
    fun getResourceType() = resourceType

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Kotlin classes are final by default, so this check admits only XResourceLoadInfo itself.
        if (other !is XResourceLoadInfo) return false
        return inputUri == other.inputUri &&
            resourcePath == other.resourcePath &&
            resourceType == other.resourceType &&
            resourceFrom == other.resourceFrom
    }

    override fun hashCode(): Int {
        // A null field adds 0. For example, with Uri hash h and the other three fields null, the
        // result is 31*31*31*h = 29791h.
        var result = inputUri.hashCode()
        result = 31 * result + (resourcePath?.hashCode() ?: 0)
        result = 31 * result + (resourceType?.hashCode() ?: 0)
        result = 31 * result + (resourceFrom?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "XResourceLoadInfo(inputUri=$inputUri, resourcePath=$resourcePath, resourceType=$resourceType, resourceFrom=$resourceFrom)"
    }
}
