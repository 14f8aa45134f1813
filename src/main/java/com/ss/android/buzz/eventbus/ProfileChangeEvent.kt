package com.ss.android.buzz.eventbus

/** ProfileUpdateEvent, under the name that the gallery tab takes it by. */
typealias ProfileChangeEvent = ProfileUpdateEvent
