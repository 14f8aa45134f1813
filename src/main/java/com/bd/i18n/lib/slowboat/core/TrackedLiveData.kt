package com.bd.i18n.lib.slowboat.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * A [MediatorLiveData] that records which [androidx.lifecycle.LiveData] it added
 * as its sources, so that they can be removed selectively.
 */
open class TrackedLiveData<T> : MediatorLiveData<T>() {

    /**
     * Mirrors the sources added here so retainIf can walk them; MediatorLiveData exposes no source
     * list.
     */
    private val trackedSources = mutableListOf<LiveData<*>>()
    /**
     * Remove all sources and their registered observers.
     */
    fun clear() {
        retainIf { false }
    }

    override fun <S : Any?> removeSource(toRemote: LiveData<S>) {
        super.removeSource(toRemote)
        trackedSources.remove(toRemote)
    }

    /**
     * Only keep `source`s if `hit`'s return value is true.
     */
    fun retainIf(hit: (LiveData<*>) -> Boolean): TrackedLiveData<T> {
        val it = trackedSources.iterator()
        while (it.hasNext()) {
            val item = it.next()
            if (!hit(item)) {
                // Calls super so the overridden removeSource does not touch the list
                // mid-iteration; it.remove() drops the entry instead.
                super.removeSource(item)
                it.remove()
            }
        }
        return this
    }

    override fun <S : Any?> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        super.addSource(source, onChanged)
        trackedSources.add(source)
    }
}
