package com.ss.android.football.subscribe.manager

import com.ss.android.football.model.FootballMatchDetailModel
import com.ss.android.football.subscribe.MatchSubscribeHandler
import com.ss.android.football.subscribe.SubscribeHandler

/** The subscribe handler of each kind of item that can be subscribed to. */
object SubscribeManager {
    private val handlers = mapOf<Class<*>, SubscribeHandler<*>>(FootballMatchDetailModel::class.java to MatchSubscribeHandler())

    @Suppress("UNCHECKED_CAST")
    fun <T> getSubscribeHandler(type: Class<T>): SubscribeHandler<T>? = handlers[type] as? SubscribeHandler<T>
}
