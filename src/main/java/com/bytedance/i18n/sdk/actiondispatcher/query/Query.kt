/*
 * Extension helpers that send an OptionalQuery through an ActionDispatcher, keyed by the query's
 * runtime class.
 */
package com.bytedance.i18n.sdk.actiondispatcher.query

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher

inline fun <reified T> OptionalQuery.query(actionDispatcher: ActionDispatcher): T {
    // The cast uses the reified T at the call site, so a null result fails when T is a non-null
    // type.
    return actionDispatcher.dispatchService<OptionalQuery, T>(javaClass, this) as T
}

inline fun <reified T> OptionalQuery.queryOpt(actionDispatcher: ActionDispatcher): T? {
    return actionDispatcher.dispatchService(javaClass, this)
}
