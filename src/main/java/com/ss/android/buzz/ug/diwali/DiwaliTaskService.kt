package com.ss.android.buzz.ug.diwali

/** The festival tasks. */
interface DiwaliTaskService {
    fun start()
}
