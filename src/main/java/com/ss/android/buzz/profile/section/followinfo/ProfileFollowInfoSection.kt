/*
 * Shows a profile's following, follower and like counts and handles taps on them. canShowLogic
 * keeps the section hidden until profileFetcher has a BuzzProfile. onBindView then writes the
 * counts and installs click listeners, and onBindDataPayload later refreshes only the count texts
 * when follower or following actions arrive. Zero-count show events are sent when a
 * ProfileVisibilityAction reports visible; if no profile is loaded yet, needsRefresh defers that
 * report to the next bind. isActive, cleared while the profile is hidden, gates the likes dialog,
 * and onRecycleView resets both flags.
 */
package com.ss.android.buzz.profile.section.followinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.findAppCompatActivity
import com.ss.android.buzz.profile2.ProfileFollowersZeroClickEvent
import com.ss.android.buzz.profile2.ProfileFollowersZeroShowEvent
import com.ss.android.buzz.profile2.ProfileFollowingsZeroClickEvent
import com.ss.android.buzz.profile2.ProfileFollowingsZeroShowEvent
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.dialog.ProfileInfoDialog
import com.ss.android.buzz.profile.section.ProfileVisibilityAction
import com.ss.android.buzz.profile.section.action.FollowersChangeAction
import com.ss.android.buzz.profile.section.action.FollowingsChangeAction
import com.ss.android.buzz.profile.section.action.FollowingsCountAction
import com.ss.android.buzz.util.setOnDebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.app.CountFormatter.formatCount
import world.social.group.video.share.R

class ProfileFollowInfoSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent)
{

    /**
     * Every bind reads the profile from here; fetch() is used where a profile is expected,
     * fetchOrNull() where it may still be missing.
     */
    val profileFetcher: DataFetcher<BuzzProfile> = fetcherFor(this)
    /**
     * False between a hidden and a visible ProfileVisibilityAction; while false, tapping the likes
     * area opens no dialog.
     */
    private var isActive = true
    /**
     * Set when the show-state check ran before a profile existed, so that onBindView repeats the
     * check once data is bound.
     */
    private var needsRefresh = false

    /**
     * Restores both flags to their initial values, so a reused view does not inherit a hidden
     * state or a pending show report from its previous binding.
     */
    override fun onRecycleView() {
        super.onRecycleView()
        isActive = true
        needsRefresh = false
    }

    override fun canShowLogic(): Boolean {
        // 数据未准备好，无法显示
        return this.profileFetcher.fetchOrNull() != null
    }

    override fun onBindView() {
        // fetch() is called without a null check and relies on canShowLogic having found a
        // profile.
        val profile = profileFetcher.fetch()
        bindFollowing(profile)
        bindFollowers(profile)
        bindInteractiveCount(profile)
        // Replays a show report that was skipped because the profile was null, then clears the
        // flag so the report is sent once.
        if (needsRefresh) {
            checkSectionShowState()
            needsRefresh = false
        }
    }

    // Reports empty follower / following counts when the profile is shown
    private fun checkSectionShowState() {
        val profile = profileFetcher.fetchOrNull()
        // Only an exact zero sends an event; a negative count, which the text setters display as
        // 0, sends nothing.
        if (profile?.followersCount == 0L) {
            sendEvent(ProfileFollowersZeroShowEvent())
        }
        if (profile?.followingsCount == 0L) {
            sendEvent(ProfileFollowingsZeroShowEvent())
        }
        // A null profile sends no events, and the flag makes the next onBindView run this check
        // again.
        if(profile == null) {
            needsRefresh = true
        }
    }

    override fun onInitView() {
        // Each visible action runs the zero-count check again, so a profile shown several times
        // sends the show events each time.
        this.actionDispatcher.subscribe(
            ProfileVisibilityAction::class.java
        ) { action->
            if (!action.isVisible)
            {
                isActive = false
            }
            else
            {
                isActive = true
                checkSectionShowState()
            }
        }
    }

    private fun bindFollowing(profile: BuzzProfile) {
        setFollowingCount(profile.followingsCount)
        // The listener keeps the profile passed to this bind, and count updates from
        // onBindDataPayload do not replace it.
        this.containerView!!.findViewById<LinearLayout>(R.id.following_layout).setOnClickListener(
            FollowingClickListener(this, profile)
        )
    }

    private class FollowingClickListener(internal val section: ProfileFollowInfoSection, internal val profile: BuzzProfile) : View.OnClickListener {
        override fun onClick(view: View?) {
            // A count of zero or below logs a click event, but the list screen still opens either
            // way.
            if (profile.followingsCount <= 0L)
            {
                sendEvent(ProfileFollowingsZeroClickEvent())
            }

            val profile = this.profile
            // Opens the following list with anonymous_followers fixed at 0; a null userId is sent
            // as 0.
            openUrlWithCallback("//topbuzz/subscribelist", section.context) {
                putBoolean("is_follower", false)
                putInt("anonymous_followers", 0)
                putLong("user_id", profile.userId ?: 0L )
                putString("user_name", profile.name)
                putBoolean("is_private_account", profile.isForbidden)
                putString("enter_from", "homepage")
            }
        }
    }

    private fun bindFollowers(profile: BuzzProfile) {
        setFollowerCount(profile.followersCount)
        this.containerView!!.findViewById<LinearLayout>(R.id.follower_layout).setOnClickListener(
            FollowersClickListener(this, profile)
        )
    }

    private class FollowersClickListener(internal val section: ProfileFollowInfoSection, internal val profile: BuzzProfile) : View.OnClickListener {
        override fun onClick(view: View?) {
            // This follows the same flow as the following listener, but sends is_follower as true
            // and passes on the profile's anonymousFollowers count.
            if (profile.followersCount <= 0L)
            {
                sendEvent(ProfileFollowersZeroClickEvent())
            }

            val profile = this.profile
            openUrlWithCallback("//topbuzz/subscribelist", section.context) {
                putBoolean("is_follower", true)
                putInt("anonymous_followers", profile.anonymousFollowers)
                putLong("user_id", profile.userId ?: 0L )
                putString("user_name", profile.name)
                putBoolean("is_private_account", profile.isForbidden)
                putString("enter_from", "homepage")
            }
        }
    }

    private fun setFollowingCount(count: Long) {
        var l: Long = count
        // Negative counts are clamped before formatting; for example, -3 is shown as
        // formatCount(context, 0).
        if (count < 0L) {
            l = 0L
        }
        containerView!!.findViewById<SSTextView>(R.id.following_count).text = formatCount(context, l)
    }

    private fun setFollowerCount(count: Long) {
        var l: Long = count
        // The same clamping as for the following count; the clamped value also picks the plural
        // label below.
        if (count < 0L) {
            l = 0L
        }
        containerView!!.findViewById<SSTextView>(R.id.follower_count).text = formatCount(context, l)
        // The label comes from the profile_follower plurals resource, so counts such as 1 and 5
        // can pick different wording under the locale's plural rules.
        containerView!!.findViewById<SSTextView>(R.id.follower_text).text =
            context.resources.getQuantityText(R.plurals.profile_follower, l.toInt())
    }

    private fun bindInteractiveCount(profile: BuzzProfile) {
        // The likes count is formatted as it is, and it also picks the profile_like plural label.
        containerView!!.findViewById<SSTextView>(R.id.interactive_count).text =
            formatCount(context, profile.likesCount)
        containerView!!.findViewById<SSTextView>(R.id.interactive_text).text =
            context.resources.getQuantityText(R.plurals.profile_like, profile.likesCount.toInt())

        // The click is debounced, and the dialog opens only when an AppCompatActivity can be found
        // from the context and the section is active.
        containerView!!.findViewById<LinearLayout>(R.id.interactive_layout).setOnDebouncedClickListener {
            val activity: AppCompatActivity? = findAppCompatActivity(context)
            if ((activity != null) && isActive)
            {
                ProfileInfoDialog.show(profile, activity)
            }
        }
    }

    override fun createView(container: ViewGroup): View {
        // The layout is inflated without a parent, so the layout attributes of the XML root are
        // not resolved against the container at this step.
        return LayoutInflater.from(context).inflate(R.layout.profile_follow_info_layout, null)
    }

    override fun onBindDataPayload(payload: Map<Class<out Any?>, List<Any>>) {
        // A payload entry counts as a match by its action-class key alone, and its list is never
        // read. Each match re-reads the count from profileFetcher and updates only the text, so
        // the click listeners keep the profile from the last onBindView.
        val followersChangeAction = payload.get(
            FollowersChangeAction::class.java
        )
        if (followersChangeAction != null) {
            setFollowerCount(this.profileFetcher.fetch().followersCount)
        }

        val followingsChangeAction = payload.get(
            FollowingsChangeAction::class.java
        )
        if (followingsChangeAction != null) {
            setFollowingCount(this.profileFetcher.fetch().followingsCount)
        }

        val followingsCountAction = payload.get(
            FollowingsCountAction::class.java
        )
        // FollowingsChangeAction and FollowingsCountAction lead to the same refresh, so when both
        // are present the following text is set twice with the same value.
        if (followingsCountAction != null) {
            setFollowingCount(this.profileFetcher.fetch().followingsCount)
        }
    }

}
