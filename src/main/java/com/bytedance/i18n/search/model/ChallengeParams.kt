package com.bytedance.i18n.search.model

/** The song and effects of the challenge that a search was opened from, null when none. */
class ChallengeParams(val challengeSongId: Long?, val effectIds: String?)
