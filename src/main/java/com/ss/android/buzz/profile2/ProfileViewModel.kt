package com.ss.android.buzz.profile2

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.ss.android.buzz.eventbus.ProfileUpdateEvent
import com.ss.android.buzz.eventbus.UserEvent

/**
 * The state of a profile page that its sections and components read and observe.
 */
interface ProfileViewModel {
    val profileHolder: MutableLiveData<BuzzProfileHolder>
    val userIdLiveData: MutableLiveData<Long>
    val isFollowingLiveData: MutableLiveData<Boolean>
    val retryActionLiveData: MutableLiveData<(() -> Unit)?>
    val isBlockedLiveData: MutableLiveData<Boolean>
    val isVerifiedLiveData: MutableLiveData<Boolean?>
    val isPrivateLiveData: MutableLiveData<Boolean>
    val sourceIdLiveData: MutableLiveData<Long>
    val statusLiveData: MutableLiveData<UserProfileInfo>
    val tabIndexLiveData: MutableLiveData<Int>
    val userEventLiveData: MutableLiveData<UserEvent>
    val isMutedLiveData: MutableLiveData<Boolean>
    val isSelfLiveData: MutableLiveData<Boolean>
    val toastLiveData: MutableLiveData<String>
    var fragment: Fragment?
    val canEditLiveData: MutableLiveData<Boolean>
    val canShareLiveData: MutableLiveData<Boolean>

    /** Set by an immersive page that holds this profile beside its videos: the page it is on and the video just watched. */
    val profileSelected: MutableLiveData<Boolean>
    val profileReady: MutableLiveData<Boolean>
    val refreshProfile: MutableLiveData<Boolean>
    val resetProfileScroll: MutableLiveData<Boolean>
    val justWatchedVideoGid: MutableLiveData<Long>

    /** Set by the profile page to send the user back to the videos of the immersive page that holds it. */
    val backToImmersiveEvent: MutableLiveData<Boolean>

    /** The user whose feeds the page's tabs load, and whether they refresh. */
    val profileUpdate: MutableLiveData<ProfileUpdateEvent>?

    /** The id of a post removed from the page's feeds. */
    val removedItemId: MutableLiveData<String>?

    val profileData: MutableLiveData<BuzzProfileHolder> get() = profileHolder

    fun getProfileHolderLiveData(): MutableLiveData<BuzzProfileHolder> = profileHolder

    fun getProfileUpdateLiveData(): MutableLiveData<ProfileUpdateEvent>? = profileUpdate

    /** The furthest card of the post tab that the user has seen whole. */
    val maxVisiblePosition: MutableLiveData<Int>

    /** Set to true when the gallery tab has no pictures left. */
    fun galleryEmpty(): MutableLiveData<Boolean>

    /** Whether the gallery tab has pictures, as it last said. */
    fun hasGalleryContent(): LiveData<Boolean>? = galleryEmpty().map { !it }

    /** Set to true when the video tab has no videos left. */
    fun getVideoListEmpty(): MutableLiveData<Boolean>

    /** Whether the page's feed has more to load, as the page last said. */
    fun getHasMore(): MutableLiveData<Boolean>

    /** Set to true once the page's user was unblocked from the page. */
    fun unblockState(): MutableLiveData<Boolean>

    /** The user of the last unblock. */
    fun targetUserId(): MutableLiveData<Long>
}
