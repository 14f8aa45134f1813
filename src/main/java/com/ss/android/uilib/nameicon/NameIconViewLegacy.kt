/*
 * Builds a horizontal row in code: a name text view followed by two small badge images that start
 * hidden. The name methods go straight to the text view. Every badge entry point funnels into
 * updateIcons, which picks each badge's drawable by the verified flag and sets its visibility from
 * ValueChecker's checks on the given strings. The many set and bind methods differ only in name
 * and always pass false for that flag.
 */
package com.ss.android.uilib.nameicon

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.ss.android.buzz.ValueChecker
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.utils.DimensionUtils
import world.social.group.video.share.R

/**
 * The name and badges row built in code: a single-line name, then the verified-user badge and
 * the creator badge, each shown only for the types that earn it.
 */
open class NameIconViewLegacy @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), INameIconView {
    /**
     * The three children are created here, before init adds them, in the order they appear from
     * start to end of the row.
     */
    private val nameView = HeloTextView(context)
    private val userIcon = badge()
    private val creatorIcon = badge()

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(userIcon)
        addView(creatorIcon)
    }

    private fun badge(): ImageView {
        val size = DimensionUtils.dpToPxInt(14)
        return AppCompatImageView(context).apply {
            layoutParams = LayoutParams(size, size).apply { marginStart = DimensionUtils.dpToPxInt(2) }
            visibility = View.GONE
        }
    }

    override fun getNameTextView(): HeloTextView = nameView

    override fun setTextColor(color: Int) {
        nameView.setTextColor(color)
    }

    override fun setName(name: CharSequence?) {
        nameView.text = name
    }

    /** The shown name, as a property for the callers that set it so. */
    var name: CharSequence?
        get() = nameView.text
        /**
         * The setter gets a distinct JVM name so it does not clash with setName(CharSequence?),
         * which the interface already declares.
         */
        @JvmName("assignName") set(value) = setName(value)

    override fun updateIcons(userName: String?, creatorName: String?, mayShowVerifiedIcon: Boolean) {
        // The drawable is set even when the badge ends up hidden, so a later visibility change
        // shows the current variant.
        userIcon.setImageResource(if (mayShowVerifiedIcon) R.drawable.ic_name_user_badge_alt else R.drawable.ic_name_user_badge)
        creatorIcon.setImageResource(if (mayShowVerifiedIcon) R.drawable.ic_name_creator_badge_alt else R.drawable.ic_name_creator_badge)
        userIcon.visibility = if (ValueChecker.checks.shouldShowUserIcon(userName)) View.VISIBLE else View.GONE
        creatorIcon.visibility = if (ValueChecker.checks.shouldShowCreatorIcon(creatorName)) View.VISIBLE else View.GONE
    }

    /** Shows the badges of the given auth type and creator type. */
    fun setAuthInfo(authType: String?, creatorType: String?) = updateIcons(authType, creatorType, false)

    fun setNameIcons(authInfo: String?, specialIcons: String?) = setAuthInfo(authInfo, specialIcons)

    fun setAuthAndCreatorType(authType: String?, creatorType: String?) = setAuthInfo(authType, creatorType)

    fun bindAuthorIcon(authType: String?, creatorType: String?) = setAuthInfo(authType, creatorType)

    fun bindIcon(authType: String?, creatorType: String?) = setAuthInfo(authType, creatorType)

    fun bindBadges(primaryBadge: String?, secondaryBadge: String?) = setAuthInfo(primaryBadge, secondaryBadge)
}
