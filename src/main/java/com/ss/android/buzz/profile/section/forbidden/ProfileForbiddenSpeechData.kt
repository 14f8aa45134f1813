/*
 * Carries the user id, ban status code and limit time that both forbidden-speech sections read.
 */
package com.ss.android.buzz.profile.section.forbidden

data class ProfileForbiddenSpeechData(
        val userId: Long?,
        val banStatus: Int,
        val limitDate: Long?
)
