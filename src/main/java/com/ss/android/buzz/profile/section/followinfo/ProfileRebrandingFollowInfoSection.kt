/*
 * Shows a profile's following, follower and likes counts, each in a text size chosen to fit a
 * third of the row, and wires taps to the subscribe list or an info dialog. The profile comes from
 * dataFetcher, which the matching provider's parser fills. onBindView binds all three blocks,
 * while onBindDataPayload rebinds only the counts named by change actions. ProfileSectionAction
 * events toggle isActive, which gates the likes dialog. When following turns on, the empty-count
 * events are sent, or deferred through pendingRefresh to the next bind if no profile is there yet;
 * onRecycleView resets both flags.
 */
package com.ss.android.buzz.profile.section.followinfo

import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.core.section.dataparse.DataFetcher
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.ss.android.buzz.ContextUtils
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.profile2.FollowersClickEvent
import com.ss.android.buzz.profile2.FollowersEmptyEvent
import com.ss.android.buzz.profile2.FollowingsClickEvent
import com.ss.android.buzz.profile2.FollowingsEmptyEvent
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.dialog.ProfileInfoDialog
import com.ss.android.buzz.profile.section.ProfileSectionAction
import com.ss.android.buzz.profile.section.action.FollowersChangeAction
import com.ss.android.buzz.profile.section.action.FollowingsChangeAction
import com.ss.android.buzz.profile.section.action.FollowingsCountAction
import com.ss.android.buzz.util.clickThrottled
import com.ss.android.uilib.helotextview.FontType
import com.ss.android.uilib.helotextview.HeloTextConfig
import com.ss.android.uilib.helotextview.HeloTextConfigProvider
import com.ss.android.uilib.helotextview.HeloTextView
import com.ss.android.uilib.helotextview.TypefaceLoader
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.app.CountFormatter
import world.social.group.video.share.R

class ProfileRebrandingFollowInfoSection(
    sectionPlaceHolderView: SectionPlaceHolderView,
    sectionContext: SectionContext,
    parent: SectionGroup<*>
) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {

    /**
     * Width in pixels that is subtracted from the screen width, together with sectionMargin,
     * before chooseTextSize splits the remainder in three.
     */
    private val reservedWidth = CoreUtils.DimensionUtils.dpToPixels(96, context).toInt()
    private val sectionMargin = CoreUtils.DimensionUtils.dpToPixels(16, context).toInt()
    /**
     * Horizontal padding, counted on both sides of each count text, when checking whether the text
     * fits.
     */
    private val textPadding = CoreUtils.DimensionUtils.dpToPixels(8, context).toInt()

    /**
     * Candidate styles are tried in this order, so the order sets the preference, and the last
     * entry is the fallback when none fits.
     */
    private val textSizeOptions = listOf(
        HeloTextConfigProvider.option1(),
        HeloTextConfigProvider.option2(),
        HeloTextConfigProvider.option3(),
        HeloTextConfigProvider.option4(),
        HeloTextConfigProvider.option5(),
        HeloTextConfigProvider.option6(),
        HeloTextConfigProvider.option7()
    )

    /**
     * Shared measuring paint with the medium typeface; its textSize is overwritten for every
     * candidate, so it holds no meaning between calls.
     */
    private val paint = TextPaint().apply {
        typeface = TypefaceLoader.load(context, FontType.MEDIUM)
    }

    val dataFetcher: DataFetcher<BuzzProfile> = fetcherFor()

    // Set when the empty-count events could not be sent yet because no profile was available.
    private var pendingRefresh = false

    /**
     * Set false by a ProfileSectionAction with isFollow false, and while false, taps on the likes
     * block open nothing; it starts true and is reset to true on recycle.
     */
    private var isActive = true

    /**
     * Clears per-binding flags so a reused view carries no old deferred check and no disabled
     * dialog.
     */
    override fun onRecycleView() {
        super.onRecycleView()

        isActive = true
        pendingRefresh = false
    }

    /**
     * The section shows only once a profile has been set, which is what onBindView relies on when
     * it reads with fetch().
     */
    override fun canShowLogic(): Boolean {
        return dataFetcher.fetchOrNull() != null
    }

    override fun onBindView() {
        val profile = dataFetcher.fetch()
        bindFollowingInfo(profile)
        bindFollowerInfo(profile)
        bindInteractiveData(profile)

        // Runs the empty-count check that checkSectionShowState deferred, now that a profile is
        // bound, and clears the flag so the check fires once.
        if (pendingRefresh) {
            checkSectionShowState()
            pendingRefresh = false
        }
    }

    /**
     * Sends each empty event only for a count of exactly zero, so negative counts send nothing
     * here; with no profile yet, it only sets pendingRefresh.
     */
    private fun checkSectionShowState() {
        val data = dataFetcher.fetchOrNull()
        data?.let {
            if (it.followersCount == 0L) {
                sendEvent(FollowersEmptyEvent())
            }
            if (it.followingsCount == 0L) {
                sendEvent(FollowingsEmptyEvent())
            }
        } ?: run {
            pendingRefresh = true
        }
    }

    /**
     * Subscribes once at view creation: isFollow false disables the likes dialog, and isFollow
     * true enables it and runs the empty-count check.
     */
    override fun onInitView() {
        actionDispatcher.subscribe(ProfileSectionAction::class.java) {
            if (!it.isFollow) {
                isActive = false
            } else {
                isActive = true
                checkSectionShowState()
            }
        }
    }

    /**
     * The listener keeps this profile, so later payload rebinds of the count leave the click data
     * as of the last full bind.
     */
    private fun bindFollowingInfo(profile: BuzzProfile) {
        with(profile) {
            bindFollowingCount(followingsCount)
            (findViewCached(R.id.following_layout) as ConstraintLayout)
                .setOnClickListener(FollowingsClickListener(this@with))
        }
    }

    private fun bindFollowerInfo(profile: BuzzProfile) {
        with(profile) {
            bindFollowerCount(followersCount)
            (findViewCached(R.id.follower_layout) as ConstraintLayout)
                .setOnClickListener(FollowersClickListener(this@with))
        }
    }

    private fun bindFollowingCount(count: Long) {
        // Negative counts are shown as zero, so -5 displays the formatted 0.
        val followingCount = if (count < 0) {
            0L
        } else {
            count
        }
        val followingText = CountFormatter.format(context, followingCount)
        val follwoingStyle = chooseTextSize(followingText)
        val followingCountText = findViewCached(R.id.following_count) as HeloTextView
        followingCountText.applyConfig(follwoingStyle)
        followingCountText.text = followingText
    }

    // Picks the first text size whose padded width fits into a third of the available width.
    private fun chooseTextSize(text: String): HeloTextConfig {
        // Example: on a 1080 px screen at 3 px per dp, 1080 - 288 - 48 = 744, and a third of that
        // is 248. With 2 × 24 px of padding, a text must measure under 200 px at a given size for
        // that size to be chosen.
        val followerLayoutWidth = ViewUtils.getScreenWidth(context) - reservedWidth - sectionMargin
        textSizeOptions.forEach {
            val size = it.textSize
            // Option sizes are in dp and are converted to pixels before measuring.
            paint.textSize = CoreUtils.DimensionUtils.dpToPixels(size, context)
            val measureTextWidth = paint.measureText(text)
            val elementWidth = textPadding * 2 + measureTextWidth
            if (elementWidth < followerLayoutWidth / 3) {
                return it
            }
        }

        // No option fit, so the last one is used even though it did not fit either.
        return textSizeOptions.last()
    }

    private fun bindFollowerCount(count: Long) {
        val followerCount = if (count < 0) {
            0L
        } else {
            count
        }

        val followingText = CountFormatter.format(context, followerCount)
        val followerStyle = chooseTextSize(followingText)
        val followerCountView = findViewCached(R.id.follower_count) as HeloTextView
        followerCountView.applyConfig(followerStyle)
        followerCountView.text = CountFormatter.format(followerCountView.context, followerCount)
        val followerTextView = findViewCached(R.id.follower_text) as HeloTextView
        // The label uses the plural form chosen for the clamped count, so counts such as 0 and 1
        // can pick different strings.
        followerTextView.text = context.resources.getQuantityText(
            R.plurals.a_,
            followerCount.toInt()
        )
    }

    private fun bindInteractiveData(profile: BuzzProfile) {

        // Unlike the other two counts, the likes count is not clamped at zero before formatting.
        val likeText = CountFormatter.format(context, profile.likesCount)
        val likeTextSizeOption = chooseTextSize(likeText)
        val likeCountView = findViewCached(R.id.interactive_count) as HeloTextView
        likeCountView.applyConfig(likeTextSizeOption)
        likeCountView.text = likeText
        val likeTextView = findViewCached(R.id.interactive_text) as HeloTextView
        likeTextView.text = context.resources.getQuantityText(R.plurals.x, profile.likesCount.toInt())

        val interactiveLayout = findViewCached(R.id.interactive_layout) as ConstraintLayout
        // Opens the info dialog only when the context resolves to an activity and isActive is
        // true; otherwise the tap does nothing.
        interactiveLayout.clickThrottled {
            val activity = ContextUtils.getActivity(context)
            activity ?: return@clickThrottled
            if (isActive) {
                ProfileInfoDialog.show(profile, activity)
            }
        }
    }

    override fun createView(group: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.profile_rebranding_follow_info_layout, null)

    /**
     * Each change action present in the payload rebinds only its own count from the current
     * profile. Both following actions lead to the same rebind, and listeners and the likes block
     * stay as last bound.
     */
    override fun onBindDataPayload(payload: Map<Class<out Any>, List<Any>>) {
        if (payload[FollowersChangeAction::class.java] != null) {
            bindFollowerCount(dataFetcher.fetch().followersCount)
        }

        if (payload[FollowingsChangeAction::class.java] != null) {
            bindFollowingCount(dataFetcher.fetch().followingsCount)
        }

        if (payload[FollowingsCountAction::class.java] != null) {
            bindFollowingCount(dataFetcher.fetch().followingsCount)
        }
    }

    private inner class FollowersClickListener(
        private val profile: BuzzProfile
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // A zero or negative count sends FollowersClickEvent first, but navigation to the list
            // happens in every case.
            if (profile.followersCount <= 0) {
                sendEvent(FollowersClickEvent())
            }
            // The route arguments mark this as the follower list and pass the anonymous follower
            // count; a missing userId is sent as 0.
            openUrlWithCallback("//topbuzz/subscribelist", context) {
                putBoolean("is_follower", true)
                putInt("anonymous_followers", profile.anonymousFollowers)
                putLong("user_id", profile.userId ?: 0L)
                putString("user_name", profile.name)
                putBoolean("is_private_account", profile.isForbidden)
                putString("enter_from", "homepage")
            }
        }
    }

    private inner class FollowingsClickListener(
        private val profile: BuzzProfile
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            if (profile.followingsCount <= 0L) {
                sendEvent(FollowingsClickEvent())
            }
            openUrlWithCallback("//topbuzz/subscribelist", context) {
                putBoolean("is_follower", false)
                // The following list always passes 0 anonymous followers.
                putInt("anonymous_followers", 0)
                putLong("user_id", profile.userId ?: 0L)
                putString("user_name", profile.name)
                putBoolean("is_private_account", profile.isForbidden)
                putString("enter_from", "homepage")
            }
        }
    }

    /**
     * Created lazily on the first lookup, and maps view ids to the views found for them.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        // A cached null counts as a miss, so an id not found in the container is searched again on
        // every call.
        if (view == null) {
            // Without a container view, nothing is cached and null is returned.
            val container = containerView ?: return null
            view = container.findViewById<View>(id)
            viewCache?.set(id, view)
        }
        return view
    }
}
