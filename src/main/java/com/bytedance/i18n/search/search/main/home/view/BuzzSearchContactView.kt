/*
 * A contact-finding entry row with a dot indicator. At construction it inflates its layout into
 * itself. It shows the dot only while BuzzSettings.findContactVisited is false and styles the
 * description as bold, black, 14-unit text. setContactDotVisible lets callers change the dot
 * afterwards.
 */
package com.bytedance.i18n.search.search.main.home.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.buzz.BuzzSettings
import com.ss.android.uilib.base.SSImageView
import world.social.group.video.share.R

/**
 * find contact entry with a dot indicator
 */
class BuzzSearchContactView(
    context: Context, attrs: AttributeSet?,
    defStyle: Int
) : LinearLayout(context, attrs, defStyle) {
    init {
        // Passing this as the root attaches the inflated children to this view, which is what lets
        // setupViews find them by id.
        ConstraintLayout.inflate(context, R.layout.jb, this)
        setupViews()
    }

    private fun setupViews() {
        // The setting is read only once, at construction. Later changes to it have no effect
        // unless setContactDotVisible is called.
        setContactDotVisible(!BuzzSettings.findContactVisited.value)
        findViewById<TextView>(R.id.tv_desc).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        findViewById<TextView>(R.id.tv_desc).setTextColor(Color.BLACK)
        // The float setter interprets the value in scaled pixels.
        findViewById<TextView>(R.id.tv_desc).textSize = 14f
    }


    fun setContactDotVisible(isShow: Boolean) {
        // GONE rather than INVISIBLE, so a hidden dot takes up no layout space.
        findViewById<SSImageView>(R.id.find_contact_dot).visibility =
            if (isShow) VISIBLE else GONE
    }
}
