/*
 * Base for query handlers: accepts lets a handler decline a query and says yes by default, and
 * handle may return null.
 */
package com.bytedance.i18n.sdk.actiondispatcher.query

abstract class QueryHandler<Service : OptionalQuery, T> {

    open fun accepts(service: Service): Boolean = true

    abstract fun handle(service: Service): T?
}
