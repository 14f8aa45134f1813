package com.bytedance.i18n.sdk.actiondispatcher.service

import com.bytedance.i18n.sdk.actiondispatcher.ActionDispatcher
import com.bytedance.i18n.sdk.actiondispatcher.query.OptionalQuery

/** Answers a query on a dispatcher, as ActionDispatcher.provide registers it. */
interface ServiceProvider<Service : OptionalQuery, T> {
    fun handle(service: Service): T
}

/** Asks the dispatcher's provider of the query's class; null where none answers. */
fun <T> queryService(service: OptionalQuery, actionDispatcher: ActionDispatcher): T? =
    actionDispatcher.dispatchService(service.javaClass, service)
