package com.ss.android.buzz.ug.diwali

/** The fireworks dialog's name for the Diwali service (567), which holds the fireworks resource. */
typealias ConfigDecoder = DiwaliHandler
