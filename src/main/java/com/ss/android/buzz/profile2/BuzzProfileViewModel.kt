/*
 * Holds the state of a user profile page as LiveData that the page observes and sets, and loads
 * that state through BuzzProfileRepository. The load methods start coroutines in viewModelScope on
 * the IO pool and post their results, so they stop when the ViewModel is cleared and observers get
 * the values on the main thread. loadProfile is the main path: it can answer NO_NETWORK at once,
 * or it hands a callback to the repository that turns success, error or skip into a
 * BuzzProfileHolder status. When the loaded profile is the signed-in account's own, the success
 * path also writes promote-badge settings and account fields. The success path alone sets isLoaded
 * and pendingUserId.
 */
package com.ss.android.buzz.profile2

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.log.logException
import com.google.gson.JsonSyntaxException
import com.ss.android.bean.nativeprofile.RecommendFollowModel
import com.ss.android.buzz.eventbus.ProfileRefreshEvent
import com.ss.android.buzz.eventbus.ProfileUpdateEvent
import com.ss.android.buzz.eventbus.UserEvent
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.data.MediaLabel
import com.ss.android.buzz.profile.edit.data.AvatarEditResult
import com.ss.android.buzz.profile.edit.model.ProfileEditInfo
import com.ss.android.buzz.profile.section.ProfileSectionRequest
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import com.ss.android.buzz.settings.IKevaProfileSettings
import com.ss.android.buzz.settings.config.BadgeConfig
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.launch

class BuzzProfileViewModel : ViewModel(), ProfileViewModel {
    val repository = BuzzProfileRepository()

    override val profileHolder = MutableLiveData<BuzzProfileHolder>()

    override val userIdLiveData = MutableLiveData<Long>()

    override val isFollowingLiveData = MutableLiveData<Boolean>()

    var recommendFollowLiveData = MutableLiveData<RecommendFollowModel>()

    var iconWidgetLiveData = MutableLiveData<BuzzProfileIconWidgetModel>()

    val editLiveData = MutableLiveData<ProfileEditInfo>()

    /**
     * Stays -1 until a load succeeds; after that it holds the userId passed to loadProfile, not
     * the id in the answer.
     */
    private var pendingUserId: Long = -1

    override val retryActionLiveData = MutableLiveData<(() -> Unit)?>()

    override val isBlockedLiveData = MutableLiveData<Boolean>()

    val followerCountLiveData = MutableLiveData<Long>()

    override val isVerifiedLiveData = MutableLiveData<Boolean?>()

    override val isPrivateLiveData = MutableLiveData<Boolean>()

    override val sourceIdLiveData = MutableLiveData<Long>()

    val followStateLiveData = MutableLiveData<Boolean>()

    override val statusLiveData = MutableLiveData<UserProfileInfo>()

    override val tabIndexLiveData = MutableLiveData<Int>()

    override val userEventLiveData = MutableLiveData<UserEvent>()

    val topicEntranceLiveData = MutableLiveData<BuzzProfileTopicEntranceModel>()

    override val isMutedLiveData = MutableLiveData<Boolean>()

    override val isSelfLiveData = MutableLiveData<Boolean>()

    override val toastLiveData = MutableLiveData<String>()

    override var fragment: Fragment? = null

    override val canEditLiveData = MutableLiveData<Boolean>()

    override val canShareLiveData = MutableLiveData<Boolean>()

    override val profileSelected = MutableLiveData<Boolean>()

    override val profileReady = MutableLiveData<Boolean>()

    override val refreshProfile = MutableLiveData<Boolean>()

    override val resetProfileScroll = MutableLiveData<Boolean>()

    override val justWatchedVideoGid = MutableLiveData<Long>()

    override val backToImmersiveEvent = MutableLiveData<Boolean>()

    override val profileUpdate = MutableLiveData<ProfileUpdateEvent>()

    override val removedItemId = MutableLiveData<String>()

    private val unblockStateLiveData = MutableLiveData<Boolean>()

    private val targetUserIdLiveData = MutableLiveData<Long>()

    override fun unblockState(): MutableLiveData<Boolean> = unblockStateLiveData

    override fun targetUserId(): MutableLiveData<Long> = targetUserIdLiveData

    /**
     * Becomes true on the first successful profile load; nothing shown here sets it back to false.
     */
    var isLoaded = false
    val showGuideLiveData = MutableLiveData<Boolean>()

    /**
     * Read once when the ViewModel is built, so a later change to this setting only affects new
     * ViewModels.
     */
    private val isProfileStateEnabled =
        obtainSettings(IKevaProfileSettings::class).enableProfilePageState()

    /**
     * A read-only view of profileHolder, the same object, so it sees every value set or posted
     * there.
     */
    val profileLiveData: LiveData<BuzzProfileHolder>
        get() = profileHolder

    /** The tab fragment that the page's pager shows. */
    var currentFeedFragment: Fragment? = null
        private set

    val refreshEventLiveData = MutableLiveData<ProfileRefreshEvent>()
    val refreshEvent: MutableLiveData<ProfileRefreshEvent> get() = refreshEventLiveData
    val topicEntrance: MutableLiveData<BuzzProfileTopicEntranceModel> get() = topicEntranceLiveData
    override val maxVisiblePosition = MutableLiveData<Int>()

    private val galleryEmptyLiveData = MutableLiveData<Boolean>()

    override fun galleryEmpty() = galleryEmptyLiveData

    private val videoListEmptyLiveData = MutableLiveData<Boolean>()

    override fun getVideoListEmpty() = videoListEmptyLiveData

    /**
     * Returns footerEnableEvent itself, so values set through either name reach the same
     * observers.
     */
    override fun getHasMore() = footerEnableEvent

    /** Set to make the post tab load its feed again. */
    val refreshRequest = MutableLiveData<Boolean>()

    /** Set to turn the post tab's no-more footer on or off. */
    val footerEnableEvent = MutableLiveData<Boolean>()

    /** Set to true to load the page again. */
    val refreshLiveData = MutableLiveData<Boolean>()

    val pullRefreshLiveData = MutableLiveData<Boolean>()

    /** The user whose profile the page shows from now on. */
    val switchUserLiveData = MutableLiveData<Long>()

    val userIdChangedLiveData = MutableLiveData<Long>()

    /** What the title bar's more button does. */
    val moreActionLiveData = MutableLiveData<() -> Unit>()

    val appBarScrollLiveData = MutableLiveData<Boolean>()

    val clearFeedLiveData = MutableLiveData<Boolean>()

    val clearHeaderLiveData = MutableLiveData<Boolean>()

    val tipsLiveData = MutableLiveData<Any?>()

    /** Set to report entering the profile; true when it was entered by a slide. */
    val enterReportLiveData = MutableLiveData<Boolean>()

    val basicInfoLiveData = MutableLiveData<ProfileBasicInfo>()

    val avatarEditLiveData = MutableLiveData<AvatarEditResult>()

    val emptyPostLiveData = MutableLiveData<Boolean>()

    val hasPostLiveData = MutableLiveData<Boolean>()

    val newPostLiveData = MutableLiveData<Boolean>()

    /** The id of the post that was deleted last. */
    val deletedItemLiveData = MutableLiveData<Long>()

    /**
     * The only way to set currentFeedFragment from outside, since its setter is private.
     */
    fun setCurrentFeedFragment(fragment: Fragment?) {
        currentFeedFragment = fragment
    }

    /** The page lays its header out in sections. */
    fun isSectionsEnabled(): Boolean = true

    /**
     * Same as loadProfile, including its FULL_REFRESH default status.
     */
    fun refreshProfile(userId: Long, status: BuzzProfileHolder.Status = BuzzProfileHolder.Status.FULL_REFRESH) =
        loadProfile(userId, status)

    /**
     * Loads the recommend-follow model for userId through loadUserProfile, which posts it to
     * recommendFollowLiveData.
     */
    fun fetchRecommendFollow(userId: Long) = loadUserProfile(userId)

    /** Loads what the header shows beside the profile: the topic entrance. */
    fun fetchExtraInfo(userId: Long) = loadFollowState(userId)

    /** Runs what a header section asks for, for the user the page shows. */
    fun handleSectionAction(request: ProfileSectionRequest) {
        // Without a user id the request is dropped, so section actions do nothing before
        // userIdLiveData has a value.
        val userId = userIdLiveData.value ?: return
        when (request) {
            ProfileSectionRequest.REFRESH_PROFILE -> refreshProfile(userId)
            ProfileSectionRequest.FETCH_EXTRA_INFO -> fetchExtraInfo(userId)
        }
    }

    val recommendFollowModelLiveData: LiveData<RecommendFollowModel>
        get() = recommendFollowLiveData

    /**
     * Posts whatever the repository returns as the topic entrance, on the IO pool.
     */
    fun loadFollowState(userId: Long) {
        viewModelScope.launch(ThreadPools.ioDispatcher()) {
            topicEntranceLiveData.postValue(repository.fetchTopicEntrance(userId))
        }

    }

    /**
     * Read, change, write back: the stored config is loaded, or a fresh BadgeConfig if none is
     * stored, and the whole object is stored again so the flag persists.
     */
    private fun setPromoteBadgeVisible(visible: Boolean) {
        val badgeCfg = (obtainLocalSettings(IKevaProfileLocalSettings::class)).promoteBadgeConfig
                ?: BadgeConfig()
        badgeCfg.enableShowBadge = visible
        obtainLocalSettings(IKevaProfileLocalSettings::class).promoteBadgeConfig = badgeCfg
    }

    /**
     * Each call also clears hasShowBadgeInSettingBtn, so a new link always starts with that flag
     * false.
     */
    private fun setPromoteBadgeName(link: String?) {
        val badgeCfg = (obtainLocalSettings(IKevaProfileLocalSettings::class)).promoteBadgeConfig
                ?: BadgeConfig()
        badgeCfg.hasShowBadgeInSettingBtn = false
        badgeCfg.promotePageLink = link
        obtainLocalSettings(IKevaProfileLocalSettings::class).promoteBadgeConfig = badgeCfg
    }

    fun loadUserProfile(sourceId: Long) {
        viewModelScope.launch(ThreadPools.ioDispatcher()) {
            // The await suspends this coroutine on the IO pool until the repository's async fetch
            // finishes; then the model is posted.
            recommendFollowLiveData.postValue(repository.fetchRecommendFollowAsync(sourceId).await())
        }
    }

    fun loadProfileByUid(uid: String) {
        viewModelScope.launch(ThreadPools.ioDispatcher()) {
            editLiveData.postValue(repository.fetchBindInfo(uid))
        }
    }

    fun loadProfile(
        userId: Long,
        status: BuzzProfileHolder.Status = BuzzProfileHolder.Status.FULL_REFRESH
    ) {
        // This branch uses value, not postValue, so it takes effect at once but must run on the
        // main thread, as LiveData requires for setValue. It returns before the repository is
        // called.
        if (isProfileStateEnabled && !CoreUtils.networkUtils.isNetworkAvailable()) {
            profileHolder.value = BuzzProfileHolder(status = BuzzProfileHolder.Status.NO_NETWORK)
            return
        }
        repository.loadProfile(userId, object : BuzzProfileRepository.LoadCallback {
            private fun updatePromoteBadge(targetId: Long, remainBalance: Long, promotePageLink: String?) {
                // A targetId of 0 comes from a null userId in onSuccess, and leaves the badge
                // settings untouched.
                if (targetId != 0L) {
                    val accountService = ClassRegistry.require(AccountService::class.java, 299, 1)
                    if (targetId == accountService.getUserId()) {
                        // Any positive balance shows the badge; for example a balance of 3 shows
                        // it, while 0 or a missing promoteModel (mapped to 0) hides it.
                        if (remainBalance > 0) {
                            setPromoteBadgeVisible(true)
                        } else {
                            setPromoteBadgeVisible(false)
                        }
                        // The link is written even when it is null, in which case a null link is
                        // stored.
                        setPromoteBadgeName(promotePageLink)
                    }
                }
            }

            override fun onSuccess(dataModel: BuzzProfile) {
                updatePromoteBadge(
                    dataModel.userId ?: 0L,
                    dataModel.promoteModel?.remainBalance ?: 0L,
                    dataModel.promoteModel?.pageLink
                )
                // Set before the holder is posted, so an observer reacting to the new holder
                // already sees isLoaded as true.
                isLoaded = true
                // The repository answers off the main thread, so the holder is posted.
                profileHolder.postValue(BuzzProfileHolder(dataModel, status))
                pendingUserId=userId
                val accountService = ClassRegistry.require(AccountService::class.java, 299, 1)
                // Only a JsonSyntaxException from a malformed mediaLabel is caught and logged; the
                // steps after this block still run.
                try {
                    dataModel.mediaLabel?.let { json ->
                        val mediaLabel =
                            GsonProvider.get().fromJson(json, MediaLabel::class.java)
                        // The media type is written only for the signed-in user's own profile and
                        // only when it differs from the stored one.
                        if (mediaLabel != null && dataModel.userId == accountService.getUserId() && mediaLabel.mediaType
                            != accountService.getMediaType()
                        ) {
                            accountService.setMediaType(mediaLabel.mediaType)
                        }
                    }
                } catch (e: JsonSyntaxException) {
                    CoreUtils.logger.logException(e, true)
                }

                dataModel.mediaDesc?.takeIf { dataModel.userId == accountService.getUserId() }?.let {
                    // Like the other account writes, this is limited to the own profile. A
                    // null mediaType is stored as "".
                    accountService.setMediaDesc(it.mediaType ?: "")
                }
                // A null isIMAllowed leaves the account's stored value unchanged.
                if (dataModel.userId == accountService.getUserId()) {
                    dataModel.isIMAllowed?.let { accountService.setImAllowed(it) }
                }
            }

            override fun onError(e: Exception) {
                // Every error maps to NET_ERROR with no profile data, whatever the exception was.
                profileHolder.postValue(BuzzProfileHolder(status = BuzzProfileHolder.Status.NET_ERROR))
            }

            override fun onSkipped() {
                // A skipped load is shown as ACCOUNT_CANCEL, again with no profile data.
                profileHolder.postValue(BuzzProfileHolder(status = BuzzProfileHolder.Status.ACCOUNT_CANCEL))
            }
        })
    }
}
