/*
 * Shows a status row of an icon and a colored text, chosen by a numeric code passed to setStatus.
 * The layout is inflated and the 36 dp params are assigned in init, so they exist before any call
 * to setStatus. Equality and hashing are based on the runtime class alone.
 */
package com.ss.android.buzz.section.other

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.UIUtils
import world.social.group.video.share.R

class SuperTopicStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.ze, this)
        // The height is fixed at 36 dp regardless of what the layout declares.
        val param = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtils.dpToPx(36, context).toInt())
        layoutParams = param
    }

    companion object {}

    /**
     * The hash uses only the class, which keeps it consistent with equals below, where any two
     * instances of the same class compare equal.
     */
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    /**
     * Identity is checked first. Otherwise two views are equal whenever their runtime classes
     * match, so separate status rows are interchangeable as map keys or set members.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return javaClass == other?.javaClass
    }

    /**
     * The view is made visible for every status value, but only codes 1, 2 and 3 change the icon,
     * text and color. Any other code leaves whatever the inflated layout or an earlier call had
     * set.
     */
    fun setStatus(status: Int) {
        visibility = VISIBLE
        when (status) {
            1 -> {
                findViewById<SSImageView>(R.id.status_icon).setImageResource(R.drawable.a3b)
                findViewById<SSTextView>(R.id.status_text).setText(resources.getText(R.string.pw))
                findViewById<SSTextView>(R.id.status_text).setTextColor(ContextCompat.getColor(context, R.color.e9))
            }

            2 -> {
                findViewById<SSImageView>(R.id.status_icon).setImageResource(R.drawable.a08)
                findViewById<SSTextView>(R.id.status_text).setText(resources.getText(R.string.pv))
                findViewById<SSTextView>(R.id.status_text).setTextColor(ContextCompat.getColor(context, R.color.e1))
            }

            3 -> {
                findViewById<SSImageView>(R.id.status_icon).setImageResource(R.drawable.a44)
                findViewById<SSTextView>(R.id.status_text).setText(resources.getText(R.string.px))
                findViewById<SSTextView>(R.id.status_text).setTextColor(ContextCompat.getColor(context, R.color.fe))
            }
        }
    }
}
