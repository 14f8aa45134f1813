package com.ss.android.application.app.feedback

/** Asks the user for feedback at the given point of a scene. */
interface FeedbackService {
    fun trigger(id: Int, scene: String)
}
