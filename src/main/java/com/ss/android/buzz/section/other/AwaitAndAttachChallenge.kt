/*
 * Suspends until the view's ready deferred completes, then attaches its stored challenge and event
 * parameters.
 */
package com.ss.android.buzz.section.other

suspend fun BuzzArticleChallengeTagView.awaitAndAttachChallenge() {
    readyDeferred.await()
    attachChallenge(
        challengeOf,
        eventParamsOf
    )
}
