/*
 * Shows the card that appears once the profile guide is finished. Each call to dismissGuide plays
 * a bundled Lottie animation, makes the done button call hideView, logs a milestone event, and
 * sets shouldShow to false for the current user. That flag is stored in the
 * profileGuideCardConfigs map in local settings, keyed by user id.
 */
package com.ss.android.buzz.profile.view.guide

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import com.ss.android.buzz.settings.config.EditPromptConfig
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSTextView
import world.social.group.video.share.R

class GuideOverViewHolder constructor(private val view: View, private val hideView: () -> Unit) :
    RecyclerView.ViewHolder(view) {

    /**
     * 播放引导动画，点击完成按钮时隐藏，并记录当前用户不再显示引导卡片
     */
    fun dismissGuide() {
        // Lottie loads the animation JSON from assets and looks up the bitmaps it references in
        // the image folder set just below.
        view.findViewById<LottieAnimationView>(R.id.profile_guide_over_item_lottie)
            .setAnimation("profileguide/data.json")
        view.findViewById<LottieAnimationView>(R.id.profile_guide_over_item_lottie)
            .setImageAssetsFolder("profileguide/images")
        view.findViewById<LottieAnimationView>(R.id.profile_guide_over_item_lottie).playAnimation()
        // The debounced listener ignores taps repeated within DEFAULT_INTERVAL, so one tap calls
        // hideView once; each bind installs a new listener.
        view.findViewById<SSTextView>(R.id.profile_guide_over_item_done).setOnClickListener(
            object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun onDebouncedClick(v: View?) {
                    if (v != null) {
                        hideView.invoke()
                    }
                }
            }
        )
        // The event is sent on every bind, so rebinding the same card logs it again.
        sendEvent(ProfileEventLog.MilestonesAccomplishEvent())

        val uid = ClassRegistry.require(AccountService::class.java, 299, 1).getUserId()
        // If nothing is stored yet, a new empty map is used, so the first finished guide creates
        // the map.
        val cards = obtainLocalSettings(IKevaProfileLocalSettings::class).profileGuideCardConfigs
            ?: HashMap<Long, EditPromptConfig>()
        // A user with no entry gets a default EditPromptConfig, which is changed and put into the
        // map.
        val guide = cards[uid] ?: EditPromptConfig()
        guide.shouldShow = false
        cards[uid] = guide
        // The whole map is assigned back through the settings property so the updated entry is
        // stored.
        obtainLocalSettings(IKevaProfileLocalSettings::class).profileGuideCardConfigs = cards
    }
}
