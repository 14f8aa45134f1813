package com.ss.android.buzz.card.section2.commonsection.challengetag

import com.ss.android.buzz.BuzzChallenge

/**
 * What FeedChallengeTagSection shows: the card's challenge, and whether it is a music challenge
 * (the only kind a vertical feed shows).
 */
class ChallengeTagData(val challenge: BuzzChallenge?, val isMusicChallenge: Boolean)
