package com.ss.android.buzz.ug.diwali

import android.content.Context

/** The festival banner of the main screen. */
interface DiwaliBannerService {
    fun prefetch(context: Context)
}
