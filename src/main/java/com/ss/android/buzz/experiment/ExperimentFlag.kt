package com.ss.android.buzz.experiment

/** The experiment state that a guide or feature is gated on. */
interface ExperimentFlag {
    /** When the app was first launched, in milliseconds; a guide counts its days from it. */
    fun timeMillis(): Long
}
