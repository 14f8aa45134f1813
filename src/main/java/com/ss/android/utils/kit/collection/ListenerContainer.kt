package com.ss.android.utils.kit.collection

import java.util.concurrent.CopyOnWriteArrayList

/** Listeners, each once; telling them walks a snapshot, so one may leave while they are told. */
class ListenerContainer<T> : Iterable<T> {
    private val listeners = CopyOnWriteArrayList<T>()

    fun add(listener: T) = listeners.addIfAbsent(listener)

    override fun iterator(): Iterator<T> = listeners.iterator()
}
