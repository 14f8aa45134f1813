package com.bytedance.ies.xelement.api

/** The kind of resource that an XResourceLoadInfo names. */
enum class XResourceType
