package com.ss.android.buzz.polaris.task

/**
 * Sorts a reward request's errors: -1 is a request that got no answer, which leaves the stay as it
 * is for the next try; any other code is the server refusing the task.
 */
object TaskErrorChecker {
    private const val NO_ANSWER = -1

    fun shouldIgnore(code: Int): Boolean = code == NO_ANSWER

    /** No refusal starts the day over; the stay rolls back to the last finished task instead. */
    fun shouldReset(code: Int): Boolean = false

    fun isRetryable(code: Int): Boolean = code != NO_ANSWER

    /** A failed reward dialog tells of the server's refusal, or of a request that got no answer. */
    fun usesPrimaryFailureText(code: Int): Boolean = code != NO_ANSWER

    fun usesSecondaryFailureText(code: Int): Boolean = code == NO_ANSWER
}
