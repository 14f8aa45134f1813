/*
 * Holds the participant count and optional creator profile that UserStylePKDescView displays.
 */
package com.ss.android.buzz.section.trends.pk

import com.ss.android.buzz.profile.data.BuzzProfile

data class PKDescModel constructor(val joinCounts: Long, val creator: BuzzProfile?)
