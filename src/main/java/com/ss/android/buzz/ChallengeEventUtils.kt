package com.ss.android.buzz

/** The challenge values that the challenge events report. */
object ChallengeEventUtils {
    /** The challenge type as the events name it; a missing type is reported as "challenge". */
    @JvmStatic
    fun getEventType(type: String?): String = type ?: "challenge"

    /** 1 for a rewarded challenge (its extra says is_reward "1"), else 0. */
    @JvmStatic
    fun getExtraFlag(challenge: BuzzChallenge): Int = if (challenge.extra?.get("is_reward") == "1") 1 else 0
}
