package com.ss.android.buzz

/** The answer of the vote endpoint: the vote's state, as a poll carries it. */
typealias VoteResult = PollInfo2
