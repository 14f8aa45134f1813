/*
 * Turns the integer style codes into flags. Only 1 counts as the new style, so 0, or any other
 * value such as 2, reads as old.
 */
package com.ss.android.buzz.settings

fun ProfileHeaderStyleConfig.useNewFollowStyle() = followTextStyle == 1

fun ProfileHeaderStyleConfig.useNewProfileBioText() = profileTextStyle == 1
