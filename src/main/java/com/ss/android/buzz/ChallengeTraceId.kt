package com.ss.android.buzz

/**
 * The click_by value of a post begun on a challenge's detail page: the aggregation page of the
 * challenge's type (effect, song or topic).
 */
fun getChallengeTraceId(challenge: BuzzChallenge): String = when (challenge.type) {
    BuzzChallenge.TYPE_EFFECT -> BuzzChallenge.EVENT_CLICK_BY_EFFECT_AGGREGATION_PAGE
    BuzzChallenge.TYPE_MUSIC -> BuzzChallenge.EVENT_CLICK_BY_MUSIC_AGGREGATION_PAGE
    else -> BuzzChallenge.EVENT_CLICK_BY_TOPIC_AGGREGATION_PAGE
}
