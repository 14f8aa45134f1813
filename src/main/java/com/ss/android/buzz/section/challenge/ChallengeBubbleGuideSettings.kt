package com.ss.android.buzz.section.challenge

/**
 * The value of ChallengeBubbleGuideConfig while the server has sent none.
 */
class ChallengeBubbleGuideSettings {
    fun create(): ChallengeBubbleGuideConfig = ChallengeBubbleGuideConfig()
}
