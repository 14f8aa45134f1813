package com.ss.android.application.app.event

/** Posted on the event bus when the feedback conversation page stops. */
class FeedbackPageStopEvent
