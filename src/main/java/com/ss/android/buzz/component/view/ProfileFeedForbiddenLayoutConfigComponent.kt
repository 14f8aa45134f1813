/*
 * Shows an overlay over a profile's feed when the profile is banned, is blocked by the viewer, or
 * has no posts, and hides it otherwise. onCreate registers three LiveData observers: feed load
 * state, card data and profile updates. Each picks a show*State method that sets which child views
 * of the overlay are visible. The overlay comes from a ViewStub given in bindModel, and the first
 * visible request inflates it. shouldHandleStatus lets a forbidden profile update send the
 * exception report only once, until a StatusChanged action re-arms it.
 */
package com.ss.android.buzz.component.view

import android.content.Intent
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.model.ViewStubModel
import com.bytedance.i18n.common.settings.SettingsManager
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.buildIntent
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer as ActionConsumer
import com.ss.android.buzz.component.post.ProfilePostBuzzFeedComponent
import com.ss.android.buzz.feed.framework.FeedFragment
import com.ss.android.buzz.profile2.ProfileAction
import com.ss.android.buzz.profile2.ProfileViewModel
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.header.ProfileHeaderHelper
import com.ss.android.buzz.profile.service.ProfileService
import com.ss.android.buzz.settings.BuzzSettings2
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.util.clickWithMinInterval
import com.ss.android.uilib.base.page.helper.PageHelper
import world.social.group.video.share.R

/**
 * This component controls the extra views that we are going to show/hide when necessary.
 */
class ProfileFeedForbiddenLayoutConfigComponent(fragment: FeedFragment) : FragmentComponent(fragment) {
    /**
     * Set only by bindModel; while it is null, setForbiddenViewVisible has nothing to inflate and
     * contentRootView stays null.
     */
    private var stubView: ViewStub? = null
    /**
     * Null until the stub is first inflated, so its nullness is what decides between inflating and
     * just making the root visible again.
     */
    private var contentRootView: View? = null
    /**
     * These child references are looked up by id right after inflation; any of them may be null if
     * the chosen layout lacks that id, which every ?. access tolerates.
     */
    private var titleView: View? = null
    private var bodyView: View? = null
    private var blockCoverView: View? = null
    private var abnormalStateContainer: View? = null
    private var bannedContentView: View? = null
    private var checkButton: View? = null
    private var noPostsView: View? = null
    private var blockStatusView: View? = null
    /**
     * Read once at construction; when true, the newer no-posts and block-status views are used
     * instead of abnormalStateContainer and blockCoverView.
     */
    private val enableProfilePageState =
        SettingsManager.getSettings(IKevaProfileSettings::class).enableProfilePageState()
    /**
     * True means the next forbidden profile update sends a report; cleared after reporting, set
     * again by a StatusChanged action.
     */
    private var shouldHandleStatus = true
    /**
     * Empty when the argument is missing, which also skips registering profileActionListener.
     */
    private val profileScene = fragment.arguments?.getString("profile_scene", "") ?: ""
    private val profileActionListener = object : ActionConsumer<ProfileAction.StatusChanged>() {
        override fun onAction(action: ProfileAction.StatusChanged) {
            shouldHandleStatus = true
        }
    }

    private var profileViewModel: ProfileViewModel? = null

    /**
     * If the fragment has no activity yet, profileViewModel stays null: the profile-update
     * observer is then never registered, and reports carry no user id.
     */
    init {
        fragment.activity?.let {
            profileViewModel = ClassRegistry.getService(ProfileService::class.java, 234, 2).getProfileViewModel(it)
        }
    }

    /**
     * Reads the cached profile holder rather than the update that triggered it; with no profile
     * the id becomes the string "null", since toString on a null receiver returns "null".
     */
    private fun reportPageException() {
        val buzzProfileHolder = profileViewModel?.getProfileHolderLiveData()?.value
        buzzProfileHolder?.profile?.userId.toString().let { userId ->
            ProfilePostBuzzFeedComponent.reportPhase(userId, profileScene, "profile_fragment_exception_page_end")
            reportProfileId(userId)
        }
    }

    /**
     * The flags clear the activities above an existing main screen and start it in its own task,
     * passing the tab and type extras to the route.
     */
    private fun jumpToOfficialPage() {
        getFragment().activity?.let {
            val intent = buildIntent("//topbuzz/buzz/main", it) {
                putString("tab", "Notification")
                putString("type", "509")
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.startActivity(intent)
        }
    }

    private fun observeProfileState() {
        // A load-state change shows the layout when blocking or when the feed is empty. Blocking
        // wins over content here; ban status is handled only by the profile-update observer.
        getFragment().getFeedViewModel().getLoadStateLiveData().observe(getFragment(), Observer { _ ->
            getFragment().activity?.let {
                val buzzProfileHolder = profileViewModel?.getProfileHolderLiveData()?.value
                if (buzzProfileHolder?.profile?.isBlockingProfile == true) {
                    setForbiddenViewVisible(true)
                    showBlockedState()
                } else if (getFragment().isFeedEmpty()) {
                    setForbiddenViewVisible(true)
                    showContentState()
                    getFragment().setForbiddenLayoutShown(true)
                }
            }
        })

        // Every card update first hides the overlay; an empty card list outside categories "1001"
        // and "1100" then re-shows it in normal state, e.g. empty cards in category "0" end with
        // the no-posts view or abnormal container visible.
        getFragment().getFeedViewModel().getCardDataLiveData().observe(getFragment(), Observer {
            getFragment().setForbiddenLayoutShown(false)
            setForbiddenViewVisible(false)
            if (it.cardModels.isEmpty() && getFragment().getCategory() != "1001" && getFragment().getCategory() != "1100") {
                showNormalState()
            }
        })

        // Cases are checked in order ban, block, empty feed, else hide, so a profile with
        // banStatus 1 that is also blocking gets the banned view.
        profileViewModel?.getProfileUpdateLiveData()?.observe(getFragment(), Observer { respWrapper ->
            //a banned profile takes priority over a blocked one
            if (respWrapper.profile?.banStatus == 1) {
                setForbiddenViewVisible(true)
                updateProfileStatus(respWrapper.profile)
            } else if (respWrapper.profile?.isBlockingProfile == true) {
                setForbiddenViewVisible(true)
                // The name is filled in only when the cover is a TextView; a null name formats as
                // an empty string.
                blockCoverView?.let {
                    if (it is TextView) {
                        it.text = getFragment().context?.getString(
                            R.string.j7,
                            respWrapper.profile?.name ?: ""
                        )
                    }
                }
                showBlockedState()
            } else if (getFragment().isFeedEmpty()) {
                setForbiddenViewVisible(true)
                showContentState()
            } else {
                setForbiddenViewVisible(false)
            }

            // Example: banStatus 1 with the flag true reports once and clears it; a repeat update
            // with the same status reports nothing until StatusChanged sets the flag again.
            if (shouldHandleStatus && shouldShowForbidden(respWrapper.profile, getFragment().isFeedEmpty())) {
                reportPageException()
                shouldHandleStatus = false
            }
        })
    }

    /**
     * Unlike the other show methods, this one makes the overlay visible itself, so it also works
     * when the caller has only hidden it.
     */
    private fun showNormalState() {
        setForbiddenViewVisible(true)
        titleView?.takeIf { it != null }?.visibility = View.GONE
        bodyView?.takeIf { it != null }?.visibility = View.GONE
        blockCoverView?.takeIf { it != null }?.visibility = View.GONE
        bannedContentView?.takeIf { it != null }?.visibility = View.GONE
        checkButton?.takeIf { it != null }?.visibility = View.GONE
        blockStatusView?.takeIf { it != null }?.visibility = View.GONE
        if (enableProfilePageState) {
            noPostsView?.takeIf { it != null }?.visibility = View.VISIBLE
            abnormalStateContainer?.takeIf { it != null }?.visibility = View.GONE
        } else {
            noPostsView?.takeIf { it != null }?.visibility = View.GONE
            abnormalStateContainer?.takeIf { it != null }?.visibility = View.VISIBLE
        }
    }

    //show cover image to mask the current user/current user is blocking post
    private fun showBlockedState() {
        // The cover is first set visible, but the flag branch below overrides it, so only one of
        // blockCoverView and blockStatusView ends up visible.
        if (!getFragment().isViewValid()) return
        titleView?.takeIf { it != null }?.visibility = View.GONE
        bodyView?.takeIf { it != null }?.visibility = View.GONE
        blockCoverView?.takeIf { it != null }?.visibility = View.VISIBLE
        abnormalStateContainer?.takeIf { it != null }?.visibility = View.GONE
        bannedContentView?.takeIf { it != null }?.visibility = View.GONE
        checkButton?.takeIf { it != null }?.visibility = View.GONE
        noPostsView?.takeIf { it != null }?.visibility = View.GONE

        if (enableProfilePageState) {
            blockCoverView?.takeIf { it != null }?.visibility = View.GONE
            blockStatusView?.takeIf { it != null }?.visibility = View.VISIBLE
        } else {
            blockCoverView?.takeIf { it != null }?.visibility = View.VISIBLE
            blockStatusView?.takeIf { it != null }?.visibility = View.GONE
        }
    }

    //other's profile is not blocked
    private fun showContentState() {
        if (!getFragment().isViewValid()) return
        titleView?.takeIf { it != null }?.visibility = View.VISIBLE
        bodyView?.takeIf { it != null }?.visibility = View.VISIBLE
        blockCoverView?.takeIf { it != null }?.visibility = View.GONE
        abnormalStateContainer?.takeIf { it != null }?.visibility = View.GONE
        bannedContentView?.takeIf { it != null }?.visibility = View.GONE
        checkButton?.takeIf { it != null }?.visibility = View.GONE
        noPostsView?.takeIf { it != null }?.visibility = View.GONE
        blockStatusView?.takeIf { it != null }?.visibility = View.GONE
    }

    /**
     * A fresh throttled click listener is installed on each call, replacing the previous one.
     */
    private fun showSelfBannedState() {
        if (!getFragment().isViewValid()) return
        titleView?.takeIf { it != null }?.visibility = View.GONE
        bodyView?.takeIf { it != null }?.visibility = View.GONE
        blockCoverView?.takeIf { it != null }?.visibility = View.GONE
        abnormalStateContainer?.takeIf { it != null }?.visibility = View.GONE
        bannedContentView?.takeIf { it != null }?.visibility = View.VISIBLE
        checkButton?.takeIf { it != null }?.visibility = View.VISIBLE
        checkButton?.let {
            it.clickWithMinInterval {
                jumpToOfficialPage()
            }
        }
        noPostsView?.takeIf { it != null }?.visibility = View.GONE
        blockStatusView?.takeIf { it != null }?.visibility = View.GONE
    }

    /**
     * Same as the self case but without the check button, so the viewer has no action to take.
     */
    private fun showBannedState() {
        if (!getFragment().isViewValid()) return
        titleView?.takeIf { it != null }?.visibility = View.GONE
        bodyView?.takeIf { it != null }?.visibility = View.GONE
        blockCoverView?.takeIf { it != null }?.visibility = View.GONE
        abnormalStateContainer?.takeIf { it != null }?.visibility = View.GONE
        bannedContentView?.takeIf { it != null }?.visibility = View.VISIBLE
        checkButton?.takeIf { it != null }?.visibility = View.GONE
        noPostsView?.takeIf { it != null }?.visibility = View.GONE
        blockStatusView?.takeIf { it != null }?.visibility = View.GONE
    }

    /**
     * Looks the profile service up again on each call instead of keeping a reference.
     */
    private fun reportProfileId(userId: String) {
        ClassRegistry.getService(ProfileService::class.java, 234, 2).reportProfileException(userId, profileScene)
    }

    /**
     * Observers are tied to the fragment's lifecycle, so they stop with it and need no manual
     * removal.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        observeProfileState()
        if (profileScene == "profile_fragment") {
            getFragment().activity?.let {
                PageHelper.getActionDispatcher(it)?.registerConsumer(ProfileAction.StatusChanged::class.java, profileActionListener)
            }
        }
    }

    /**
     * Uses the same scene check as onCreate, so unregistering only happens when registering did.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (profileScene == "profile_fragment") {
            getFragment().activity?.let {
                PageHelper.getActionDispatcher(it)?.unregisterConsumer(ProfileAction.StatusChanged::class.java, profileActionListener)
            }
        }
    }

    /**
     * Must run before the first visible request, or the overlay cannot be inflated.
     */
    override fun bindModel(model: ViewStubModel) {
        super.bindModel(model)
        stubView = model.getViewStub()
    }

    /**
     * The state method runs first and the text is set after it; the string differs for the
     * viewer's own profile and for someone else's.
     */
    private fun updateProfileStatus(profile: BuzzProfile?) {
        if (profile != null && ProfileHeaderHelper.isSelf(profile)) {
            showSelfBannedState()
            (bannedContentView as? TextView)?.let {
                it.text = getFragment().context?.getString(R.string.blt)
            }
        } else {
            showBannedState()
            (bannedContentView as? TextView)?.let {
                it.text = getFragment().context?.getString(R.string.b5s)
            }
        }
    }

    /**
     * The layout is chosen from the settings at the first inflation only; a ViewStub inflates
     * once, so later calls just toggle the root's visibility.
     */
    private fun setForbiddenViewVisible(visible: Boolean) {
        if (!getFragment().isViewValid()) return
        if (visible) {
            if (contentRootView == null) {
                stubView?.setLayoutResource(
                    if (ClassRegistry.getService(BuzzSettings2::class.java, 224, 2).getProfileConfig().isNewForbiddenViewEnabled())
                        R.layout.profile_buzz_native_profile_post_forbidden_view_new
                    else R.layout.profile_buzz_native_profile_post_forbidden_view
                )
                contentRootView = stubView?.inflate()
                titleView = contentRootView?.findViewById(R.id.title)
                bodyView = contentRootView?.findViewById(R.id.content)
                blockCoverView = contentRootView?.findViewById(R.id.block_cover_view)
                abnormalStateContainer = contentRootView?.findViewById(R.id.abnormal_state_container)
                bannedContentView = contentRootView?.findViewById(R.id.banned_content)
                checkButton = contentRootView?.findViewById(R.id.check_btn)
                noPostsView = contentRootView?.findViewById(R.id.page_status_no_posts)
                blockStatusView = contentRootView?.findViewById(R.id.page_status_block)
            } else {
                contentRootView?.visibility = View.VISIBLE
            }
        } else {
            contentRootView?.visibility = View.GONE
        }
    }

    //forbidden status include three situations: 1.current user is banned 2.blocked other profile 3.no posts
    private fun shouldShowForbidden(profile: BuzzProfile?, isFeedEmpty: Boolean) =
        profile?.banStatus == 1 ||
            profile?.isBlockingProfile == true ||
            isFeedEmpty

    companion object
}
