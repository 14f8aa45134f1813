package com.bytedance.i18n.sdk.actiondispatcher.query

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher

/** A query whose provider answers with a T. */
abstract class SyncQuery<T>(optional: Boolean = false) : OptionalQuery(optional)

/** The answer of the dispatcher's provider of the query's class; null where none answers. */
fun <T> syncQuery(query: SyncQuery<T>, actionDispatcher: ActionDispatcher): T? =
    actionDispatcher.dispatchService(query.javaClass, query)
