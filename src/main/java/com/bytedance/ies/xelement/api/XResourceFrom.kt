package com.bytedance.ies.xelement.api

/** Where the resource of an XResourceLoadInfo came from. */
enum class XResourceFrom
