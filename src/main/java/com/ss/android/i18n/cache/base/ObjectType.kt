package com.ss.android.i18n.cache.base

/**
 * How a cached value is kept on disk: as a serialized object or as JSON text.
 */
enum class ObjectType {
    serialize,
    json
}
