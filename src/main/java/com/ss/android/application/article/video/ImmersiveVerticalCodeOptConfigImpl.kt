package com.ss.android.application.article.video

/**
 * The referer values that a video's requests carry, as its JSON gives them (referer_vars).
 */
class ImmersiveVerticalCodeOptConfigImpl
