package com.ss.android.application.report

/**
 * Reports the user's actions on an item (digg, dislike, share ...) to the server, for one screen.
 */
interface FeedbackReporter
