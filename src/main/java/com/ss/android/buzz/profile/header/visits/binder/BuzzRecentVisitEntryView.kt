/*
 * One list row for a visiting profile: avatar, name with badges, optional description, relative
 * visit time, and an optional follow button. The init block inflates the row layout into this view
 * at a fixed height. bind fills the row and attaches click and follow handling. clearFollow is
 * called when the row is recycled, before it is bound to another profile.
 */
package com.ss.android.buzz.profile.header.visits.binder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.follow.FollowManager
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.helper.toFollowModel
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.util.RelativeTimeFormatter
import com.ss.android.follow.view.cozy.FollowCozyView
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.nameicon.NameIconView2
import com.ss.android.uilib.nameicon.NameIconViewLegacy
import com.ss.android.uilib.utils.ViewUtils
import world.social.group.video.share.R
import kotlin.math.roundToInt

class BuzzRecentVisitEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.profile_buzz_recent_visit_item_view, this)
        // 64 + 16 gives 80 dp, which is passed to dpToPxValue and rounded to a whole number of
        // pixels for the row height.
        val height = ViewUtils.dpToPxValue(context, 64f + 16f).roundToInt()
        // The row spans the parent's full width at that fixed height.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height)
    }

    /**
     * RecentVisitsAdapter calls this on recycle, so the follow view's presenter is cleared before
     * the row is bound again.
     */
    fun clearFollow() {
        findViewById<FollowCozyView>(R.id.follow_view).cozyPresenter.clear()
    }

    /**
     * GONE removes the description from the layout when it is null or empty. Otherwise it becomes
     * visible with the text.
     */
    private fun setDescription(desc: String?) {
        if (desc.isNullOrEmpty()) {
            findViewById<TextView>(R.id.description).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.description).visibility = View.VISIBLE
            findViewById<TextView>(R.id.description).text = desc
        }
    }

    fun bind(data: BuzzProfile, hideFollow: Boolean, eventParamHelper: EventParamHelper) {
        findViewById<AvatarView>(R.id.profile_avatar).load(
            data.avatarUrl,
            "profile",
            "profile_recent_visit",
            R.drawable.nl,
        )

        // Each bind sets a new listener for this profile, so a recycled row opens the profile it
        // was last bound to.
        setOnClickListener(EntryClickListener(data, eventParamHelper))

        // A null name is shown as an empty string. bindName then applies authType and creatorType
        // to the same view.
        findViewById<NameIconViewLegacy>(R.id.name).setName(data.name ?: "")
        NameIconView2.bindName(
            findViewById<NameIconViewLegacy>(R.id.name),
            data.authType,
            data.creatorType,
        )

        setDescription(data.authInfos)

        // The formatted relative time of data.timestamp goes into the view with id followers.
        val visitedAt = RelativeTimeFormatter().formatRelativeTime(data.timestamp)
        findViewById<TextView>(R.id.followers).text = visitedAt

        // RecentVisitsAdapter always passes false, so the follow branch runs for every row in this
        // list.
        if (hideFollow) {
            findViewById<FollowCozyView>(R.id.follow_view).visibility = View.GONE
        } else {
            findViewById<FollowCozyView>(R.id.follow_view).visibility = View.VISIBLE
            // bindFollow needs a LifecycleOwner. If the context is not one, the button stays
            // visible but no binder or model is attached.
            if (findViewById<FollowCozyView>(R.id.follow_view).context is LifecycleOwner) {
                val manager = ClassRegistry.require(FollowManager::class.java, 245, 2)
                val binder = manager.bindFollow(
                    findViewById<FollowCozyView>(R.id.follow_view),
                    findViewById<FollowCozyView>(R.id.follow_view).context as LifecycleOwner,
                    eventParamHelper,
                    false,
                )

                // The binder is started before it receives the profile's follow model.
                binder.start()
                binder.setModel(data.toFollowModel())
            }
        }
    }

    /**
     * On click, opens the profile through ProfileService. A null userId is passed as 0.
     */
    private class EntryClickListener(
        private val profile: BuzzProfile,
        private val eventParamHelper: EventParamHelper
    ) : OnClickListener {

        override fun onClick(view: View) {
            val service = ClassRegistry.require(ProfileService::class.java, 234, 2)

            service.openProfile(
                profile.userId ?: 0L,
                profile.avatarUrl,
                eventParamHelper,
            )
        }
    }
}
