/*
 * Gives a text view the same fixed colour resource that this package's dialog buttons use for
 * their text.
 */
package com.ss.android.buzz.profile.edit

import androidx.core.content.ContextCompat
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

object MediaStatusTextColorLambda : (SSTextView) -> Unit {
    override fun invoke(sstv: SSTextView) {
        sstv.setTextColor(ContextCompat.getColor(sstv.context, R.color.q))
    }
}
