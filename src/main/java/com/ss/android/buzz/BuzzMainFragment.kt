package com.ss.android.buzz

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.framework.legacy.service.global.AppGlobals
import com.bytedance.i18n.business.service.feed.prefetch.FeedPrefetchService
import com.bytedance.i18n.di.ServiceLocator
import com.bytedance.i18n.ugc.feed.service.UgcFeedService
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.article.feed.view.FeedTabItem
import com.ss.android.application.article.feed.view.FeedTabListener
import com.ss.android.application.ugc.UploadDoneEvent
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.eventbus.SelectTabEvent
import com.ss.android.buzz.tab.BuzzTabFragment
import com.ss.android.buzz.login.BuzzLoginService
import com.ss.android.buzz.main.BuzzMainViewModel
import com.ss.android.buzz.polaris.service.PolarisService
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.ug.diwali.DiwaliBannerService
import com.ss.android.buzz.ug.diwali.DiwaliTaskService
import com.ss.android.deviceregister.DeviceRegisterManager
import com.ss.android.framework.statistic.event.EventParamHelper
import com.ss.android.network.threadpool.ThreadPoolHelper
import com.ss.android.uilib.animation.SpringInterpolator
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

class BuzzMainFragment : BuzzAbsFragment() {

    /**
     * Ignores every device registration callback.
     */
    class EmptyDeviceRegistrationListener : DeviceRegisterManager.OnDeviceConfigUpdateListener {
        override fun onDidLoadLocally(isNotCold: Boolean) {}
        override fun onDeviceRegistrationInfoChanged(invalidDeviceId: String?, deviceId: String?) {}
        override fun onRemoteConfigUpdate(success: Boolean, savedData2DiskFinished: Boolean) {}
    }

    // Shrinks the text to 8sp when the first line gets ellipsized
    class EllipsisTextShrinker(private val textView: com.ss.android.uilib.base.SSTextView):Runnable{
        override fun run() {
            // The layout is null until the view has been laid out, and then the size is left
            // unchanged; only the first line is checked.
            textView.layout?.let {
                if(it.getEllipsisCount(0) > 0){
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.toFloat())
                    return
                }
            }
        }
    }

    inner class PulseObserver(private val view: ImageView) : Observer<Long> {
        override fun onChanged(delayTime: Long) {
            // A delay of zero or less means no pulse is played.
            if(delayTime > 0){
                launch(ThreadPoolHelper.getDispatcher()) {
                    delay(delayTime)
                    val set = AnimatorSet()
                    val scaleUpSet = AnimatorSet()
                    val scaleDownSet = AnimatorSet()
                    // A cubic Bezier ease-out curve for the 100 ms shrink step.
                    val scaleUpInterpolator = PathInterpolatorCompat.create(0.0f, 0.0f, 0.58f, 1.0f)
                    val scaleDownInterpolator = SpringInterpolator(0.45f)

                    val scale1X = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.8f)
                    val scale1Y = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.8f)
                    set.duration = 100

                    set.interpolator = scaleUpInterpolator
                    set.playTogether(scale1X, scale1Y)

                    val scale2X = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.8f, 1f)
                    val scale2Y = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.8f, 1f)
                    scaleDownSet.duration = 700
                    scaleDownSet.interpolator = scaleDownInterpolator
                    scaleDownSet.playTogether(scale2X, scale2Y)

                    // Runs the two sets back to back for an 800 ms pulse: 100 ms shrinking to 80%
                    // scale, then 700 ms springing back to full size.
                    scaleUpSet.playSequentially(set, scaleDownSet)
                    scaleUpSet.start()

                }
            }
        }
    }

    inner class TabSelectionListener: FeedTabListener {
        override fun onTabSelected(tab: FeedTabItem?) {
            tab ?: return

            // The UGC tab never becomes the current tab; it opens the UGC entry instead.
            if(tab.style.type == TabType.ugc()){
                onClickUgcFab()
                return
            }

            ServiceLocator.get(PolarisService::class.java).sync()

            setCurrentTab(tab)
            // Clears the previously selected or preloaded tab (icon and fragment) before showing
            // the new one, so two tabs are never marked selected at once.
            val updateFragment = {
                getSelectedTab()?.let {
                    updateTabIcon(it, false)
                    setupFragment(it, false)
                    setSelectedTab(null)
                }
                updateTabIcon(tab, true)
                setupFragment(tab, true)
                Unit
            }
            // Receives the result of the profile-tab check; on failure the selection falls back to
            // the stored tab's type, or the default type.
            val switchTabWrapper: (Boolean) -> Unit = fun(profileTabSelected: Boolean) {
                // Does nothing unless the fragment is still active when the callback runs.
                if (!isActiveFragment) return
                if (profileTabSelected) {
                    // The profile entry parameters are set before the profile fragment is shown.
                    getEventParamHelper().putParam("enter_profile_click_by", "me_tab")
                    getEventParamHelper().putParam("enter_profile_position", "me_tab_page")
                    val inviteEntranceIcon = findViewById<SSImageView?>(R.id.invite_contact)
                    inviteEntranceIcon?.visibility = View.GONE
                    setupDebugEntry(false)
                    val badgeImage = findViewById<SSImageView>(R.id.invite_contact_icon_badge)
                    badgeImage.visibility = View.INVISIBLE
                    updateFragment()
                } else {
                    // Uses "General" when no name is found for that tab type.
                    val tabName = getTabName(getSelectedTab()?.style?.type ?: TabType.defaultType()) ?:
                            "General"
                    switchTab(SelectTabEvent(tabName))
                }
            }
            // The profile tab is switched only after the check passes; other tabs switch at once.
            if (tab.style.type == TabType.profile()) {
                setTabVisible(true)
                verifyJumpToMeTab(switchTabWrapper)
            } else {
                setTabVisible(false)
                // Notification and feed tabs hide the debug entry and the invite icon; the other
                // tabs show both.
                if(tab.style.type == TabType.notification() || tab.style.type == TabType.feed()){
                    setupDebugEntry(false)
                    findViewById<SSImageView?>(R.id.invite_contact)?.visibility = View.GONE
                } else {
                    setupDebugEntry(true)
                    showInviteContact()
                }
                updateFragment()
            }
        }

        /**
         * Reselecting never swaps fragments; it reapplies the tab type and republishes it through
         * tabSelection.
         */
        override fun onTabReselected(tab: FeedTabItem?) {
            tab ?: return

            if(tab.style.type == TabType.ugc()){
                onClickUgcFab()
                return
            }
            val fragment = currentFragment as? BuzzTabFragment
            fragment?.setTabType(tab.style.type)
            getTabViewModel()?.tabSelection?.value = tab.style.type
        }

        override fun onTabPreloaded(tab: FeedTabItem?) {
            tab ?: return
            // Only tabs marked for preload are stored, and the next real selection clears them
            // again.
            if (!tab.style.shouldPreload) return

            setSelectedTab(tab)
        }
    }

    /**
     * Does nothing when AppGlobals.enabled is false.
     */
    private suspend fun prefetchFeedIfEnabled() {
        if (AppGlobals.enabled) {
            withContext(ThreadPoolHelper.getDispatcher()) {
                ServiceLocator.get(FeedPrefetchService::class.java).prefetch(requireContext(), null)
            }
        }
    }

    private suspend fun refreshProfileAfterUgcPost() {
        delay(500)
        // Skipped when the fragment has no activity after the 500 ms wait, or when there is no
        // profile data.
        activity?.let {
            val profile = ServiceLocator
                    .get(ProfileService::class.java)
                    .getTabData(it)
            profile?.refreshLiveData?.value = true
        }
    }

    private suspend fun saveUploadedItem(event: UploadDoneEvent, gid: Long, itemId: Long){
        ServiceLocator.get<UgcFeedService>(UgcFeedService::class.java).addToFeed(
                gid,
                itemId,
                event.channel.channelName,
                emptyList()
        )
    }

    private suspend fun initDiwaliAfterDelay(){
        delay(5000)
        ServiceLocator.get(DiwaliBannerService::class.java)
                .prefetch(BaseApplication.getInst())
        ServiceLocator.get(DiwaliTaskService::class.java).start()
        // The login service may be absent, in which case the check is skipped.
        ServiceLocator.getOrNull(BuzzLoginService::class.java)?.checkLogin()
    }
}
