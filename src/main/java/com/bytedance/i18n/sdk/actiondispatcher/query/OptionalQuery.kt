/*
 * Base type for queries; optional defaults to false and is set once, at construction.
 */
package com.bytedance.i18n.sdk.actiondispatcher.query

abstract class OptionalQuery(val optional: Boolean = false)
