package com.ss.android.buzz.profile.edit

import com.facebook.drawee.generic.a_2
import world.social.group.video.share.R

/**
 * A fixed drawable placeholder, unlike the config-driven profile image placeholder.
 */
object BackgroundPlaceholderConfigurer : (a_2) -> Unit {

    override fun invoke(builder: a_2) {
        builder.b(R.drawable.pz)
    }
}
