package com.ss.android.buzz.section.challenge

/**
 * The value of ChallengeShowBubbleConfig while the server has sent none.
 */
class BubbleShowSettings {
    fun create(): ChallengeShowBubbleConfig = ChallengeShowBubbleConfig()
}
