/*
 * Builds an 80dp-high, full-width row that shows one picked user: avatar, name, and either the
 * user's own bio with follower count or the item's own description. The layout is inflated and
 * sized in init, so child views exist before bindItem, the only public entry point, fills them.
 * bindItem passes the user to the private helpers. Each helper looks up its child views by id on
 * every call. Both branches of each choice set visibility, so binding the view again resets the
 * state left by the previous item.
 */
package com.bytedance.i18n.search.search.main.result.user.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bytedance.i18n.search.search.ugc.user.model.UserPickModel
import com.ss.android.application.app.image.ImageLoaderHelper
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.live.ui.widget.HeloLiveAvatarView
import com.ss.android.uilib.utils.DimensionUtils
import com.ss.android.utils.app.ActivityLocaleHelper
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R
import kotlin.math.roundToInt

class BuzzUserPickEntryView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    init {
        View.inflate(context, R.layout.ll, this)
        // Height is 80dp turned into pixels and rounded; at a density of 2.75 that is 80 × 2.75 =
        // 220px.
        layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DimensionUtils.dpToPx(context, 80f).roundToInt()
        )
        setBackgroundColor(ContextCompat.getColor(context, R.color.wl))
    }

    private fun setAvatar(user: BuzzUser) {
        // The lambda loads the user's avatar URL with the x7 placeholder. The same container is
        // then looked up twice more, to call setAvatarVisible(false) and then hideLabel with the
        // label, which may be null.
        findViewById<HeloLiveAvatarView>(R.id.live_avatar_container)
            .bindAvatar {
                ImageLoaderHelper.loadImage(
                    getImageLoader()
                        .setPlaceholderRes(R.drawable.x7),
                    user.avatarUrl
                )
            }
        findViewById<HeloLiveAvatarView>(R.id.live_avatar_container).setAvatarVisible(false)
        findViewById<HeloLiveAvatarView>(R.id.live_avatar_container)
            .hideLabel(user.authorInfo?.label)
    }

    private fun setDescription(description: String?) {
        // Null and "" both take the true branch and hide the view. Otherwise the view is shown
        // again, because an earlier bind may have hidden it.
        when (description.isNullOrEmpty()) {
            true -> findViewById<TextView>(R.id.description).visibility = View.GONE
            false -> {
                findViewById<TextView>(R.id.description).visibility = View.VISIBLE
                findViewById<TextView>(R.id.description).text = description
            }
        }
    }

    private fun setFollowers(user: BuzzUser) {
        // A null count becomes 0, which is not negative, so it shows the formatted "0". Only a
        // negative count such as -1 blanks the text, and the view's visibility is left unchanged.
        when ((user.followerCount ?: 0L) < 0L) {
            true -> findViewById<TextView>(R.id.followers).text = ""
            false ->
                findViewById<TextView>(R.id.followers).text = context.getString(
                    R.string.s9,
                    CountFormatter.format(
                        context,
                        user.followerCount ?: 0L, ActivityLocaleHelper.getLocale()
                    )
                )
        }
    }

    fun bindItem(item: UserPickModel.UserPickItem) {
        // With no user, nothing is rebound, so the child views keep whatever the inflated layout
        // or the previous bind left in them.
        item.data.user?.let { user ->
            setAvatar(user)
            findViewById<TextView>(R.id.name).text = user.name

            // The item's own description replaces the user's bio and follower count unless compact
            if (item.data.description.isNullOrEmpty() || item.isCompact) {
                setDescription(user.description)
                setFollowers(user)
                // Visibility is set explicitly here because the other branch hides this view.
                findViewById<TextView>(R.id.followers).visibility = View.VISIBLE
            } else {
                setDescription(item.data.description)
                findViewById<TextView>(R.id.followers).visibility = View.GONE
            }
        }
    }
}
