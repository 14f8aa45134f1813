package com.ss.android.buzz.service.flags

/** A switch that a service reads: whether it is on, and how it turns a value. */
interface ServiceFlags {
    fun isEnabled(): Boolean

    fun resolve(value: Boolean): Boolean
}
