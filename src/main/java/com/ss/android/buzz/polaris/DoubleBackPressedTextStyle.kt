/*
 * Reusable function object that styles an SSTextView. It sets a 24sp text size, the normal
 * sans-serif typeface and a colour from resources. It centres the view only when its layout params
 * are LinearLayout params; with any other params type, the gravity step is skipped without error.
 */
package com.ss.android.buzz.polaris

import android.graphics.Typeface
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

object DoubleBackPressedTextStyle : (SSTextView) -> Unit {
    override fun invoke(textView: SSTextView) {
        textView.textSize = 24f
        textView.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.q))
        (textView.layoutParams as? LinearLayout.LayoutParams)?.gravity = Gravity.CENTER
    }
}
