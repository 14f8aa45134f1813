/*
 * Holds a draft of the user's profile edits, compares it with the loaded profile to detect unsaved
 * changes, and saves it. Setters create the draft lazily through ensureDraft, and the change
 * checks compare each draft field with the value in profileData, so loadProfile should have posted
 * a profile before hasChanges is relied on. saveProfile runs on the background pool: it uploads
 * the avatar and background images, reformats the birthday for one region, sends all fields to
 * updateProfileAsync, logs events and posts the outcome to saveResult. Channel linking and
 * unlinking run on the IO pool, post a ChannelLinkState to linkResult or unlinkResult, and
 * dispatch a ChannelLinkAction on the main pool when the server reports success.
 */
package com.ss.android.buzz.profile.edit

import android.app.Activity
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.region.RegionHelper
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.context.AppContextHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.ss.android.application.social.account.business.model.AccountModel
import com.ss.android.application.social.account.profile.view.DiscardActionListener as DialogCallback
import com.ss.android.application.social.account.profile.view.DiscardDialogFragment as DiscardDialog
import com.ss.android.buzz.event.sendEvent
import com.ss.android.buzz.profile2.BuzzProfileRepository
import com.ss.android.buzz.profile.c.ChannelLinkAction
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.edit.model.ChannelLinkState
import com.ss.android.buzz.profile.edit.zodiac.Zodiac
import com.ss.android.buzz.profile.edit.zodiac.ZodiacUtils
import com.ss.android.buzz.profile.statistics.ProfileEventLog
import com.ss.android.buzz.social.ShareHandler
import com.ss.android.common.result.Result2
import com.ss.android.common.result.dataOrNull
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.widge.wheel.WheelDateUtils as WheelUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import world.social.group.video.share.R

/**
 * Keeps the edited profile fields, saves them and links or unlinks social channels.
 */
class EditProfileViewModel : ViewModel() {

    /**
     * Null until the first setter runs. Inside it, a null field means "not edited": the change
     * checks treat it as unchanged, and updateProfileAsync receives it as null.
     */
    var draft: EditDraft? = null
    /**
     * Baseline for every change check. Before a profile is posted here, any non-null draft field
     * counts as changed because it is compared against null.
     */
    val profileData: MutableLiveData<BuzzProfile> = MutableLiveData()
    private val repository: ProfileRepository = ProfileRepository
    val saveResult = MutableLiveData<AccountModel.Result>()
    val linkResult = MutableLiveData<ChannelLinkState>()
    val unlinkResult = MutableLiveData<ChannelLinkState>()

    /** True while saveProfile uploads the picked images. */
    @Volatile
    private var uploading = false

    var avatarUrl = ""
        private set
    var backgroundUrl = ""
        private set

    /**
     * True as soon as any background is picked, even one equal to the current background.
     * isBackgroundChanged, by contrast, compares against the loaded URL.
     */
    private val hasBackgroundUrl: Boolean
        get() {
            return draft?.backgroundUrl != null
        }

    val hasAvatarUrl: Boolean
        get() {
            return draft?.avatarUrl != null
        }

    /**
     * Every setter calls this before writing, so the safe-call assignment that follows always
     * lands on a draft. An existing draft is kept, so edits accumulate across setters.
     */
    private fun ensureDraft() {
        if (draft == null) {
            draft = EditDraft()
        }
    }

    /**
     * Launches on a new scope over the background pool rather than viewModelScope, so clearing the
     * ViewModel does not cancel the save. The method returns at once; the outcome arrives through
     * saveResult.
     */
    fun saveProfile() {
        CoroutineScope(ThreadPools.background()).launch {
            // With no draft nothing is uploaded or saved, and saveResult receives no value.
            if (draft == null) return@launch
            uploading = true

            var isAvatarSaved = false
            var avatar_url: String? = null
            var backgroundUrl: String? = null

            val avatarDraft = draft?.avatarUrl
            // A null or empty path skips the upload, leaving avatar_url null, so no avatar URL is
            // sent and no avatar event is logged. Any URL in the result is kept whether or not the
            // upload succeeded; success only sets isAvatarSaved and chooses the "success" or
            // "fail" argument.
            if (!avatarDraft.isNullOrEmpty()) {
                repository.uploadImage(avatarDraft).let { result ->
                    result.url?.let { avatar_url = result.url }
                    if (result.success) {
                        isAvatarSaved = true
                        ClassRegistry.require(ShareHandler::class.java, 225, 2)
                            .share(AppContextHolder.getInstance().getContext(), "success", "")

                    } else {
                        ClassRegistry.require(ShareHandler::class.java, 225, 2)
                            .share(AppContextHolder.getInstance().getContext(), "fail", "")
                    }
                }
            }

            val backgroundDraft = draft?.backgroundUrl
            // Same flow as the avatar upload, writing into the local backgroundUrl, which shadows
            // the property of the same name.
            if (!backgroundDraft.isNullOrEmpty()) {
                repository.uploadImage(backgroundDraft).let { result ->
                    result.url?.let {
                        backgroundUrl = result.url
                    }
                    if (result.success) {
                        ClassRegistry.require(ShareHandler::class.java, 225, 2).share(
                            AppContextHolder.getInstance().getContext(),
                            "success",
                            ""
                        )
                    } else {
                        ClassRegistry.require(ShareHandler::class.java, 225, 2).share(
                            AppContextHolder.getInstance().getContext(),
                            "fail",
                            ""
                        )
                    }
                }
            }

            // Upper-cased so a lower-case region code still matches the constant.
            val region = RegionHelper.getRegion(AppContextHolder.getInstance().getContext())?.toUpperCase()

            // The birthday is passed through WheelUtils.formatDate only when the region matches
            // and the draft birthday differs from the loaded one. In every other case the draft
            // value, possibly null, is sent unchanged.
            val birthday =
                if (region == SHOW_BUDDHIST_ERA_DATE_REGION &&
                    draft?.birthday != profileData.value?.birthday
                ) {
                    draft?.birthday?.let { WheelUtils.formatDate(it) }
                } else {
                    draft?.birthday
                }

            uploading = false
            // Newlines in description and location become spaces and the result is trimmed, so for
            // example "a\nb " is saved as "a b". Name and website are sent untrimmed.
            val saveDeferred = repository.updateProfileAsync(
                draft?.name,
                draft?.description?.replace("\n", " ")?.trim(),
                draft?.location?.replace("\n", " ")?.trim(),
                draft?.gender,
                birthday,
                draft?.zodiac,
                avatar_url,
                backgroundUrl,
                draft?.website
            )

            val saveResult = saveDeferred.await()

            // Only a successful save is tracked.
            if (saveResult.success) {
                // personal page edit save tracker
                ProfileEditTracker.trackSave(isSave = true, isAvatarSaved = isAvatarSaved)
            }

            // Logged only when the upload returned a URL. The reported outcome is the profile
            // update's success, not the upload's.
            if (avatar_url != null) {
                sendEvent(
                    ProfileEventLog.ModifyAvatarBackgroundResultEvent(
                        "avatar",
                        if (saveResult.success) "success" else "fail",
                        "edit_profile_avatar_icon"
                    )
                )
            }

            if (backgroundUrl != null) {
                sendEvent(
                    ProfileEventLog.ModifyAvatarBackgroundResultEvent(
                        "background",
                        if (saveResult.success) "success" else "fail",
                        "edit_profile_background_icon"
                    )
                )
            }

            // The qualifier is needed because the local saveResult shadows the LiveData. postValue
            // is used because this runs off the main thread.
            this@EditProfileViewModel.saveResult.postValue(saveResult)
        }
    }

    fun isUploading(): Boolean = uploading

    /**
     * The user id comes from AccountService. On success the profile is posted to profileData; on
     * error nothing happens and the previous value stays.
     */
    fun loadProfile() {
        repository.loadProfile(ClassRegistry.require(AccountService::class.java, 299, 1).getUserId(), object :
            BuzzProfileRepository.LoadCallback {
            override fun onSuccess(dataModel: BuzzProfile) {
                profileData.postValue(dataModel)
            }

            override fun onError(e: Exception) {
            }
        })
    }

    /**
     * Starts a load whose callback ignores the outcome, so this call does not update profileData.
     */
    fun reloadProfile() {
        repository.loadProfile(ClassRegistry.require(AccountService::class.java, 299, 1).getUserId(), EmptyProfileCallback())
    }

    /**
     * Each change check follows this pattern: a null draft field means unchanged, otherwise it is
     * compared with the loaded value. Gender, birthday and background are compared exactly.
     */
    private fun isGenderChanged(): Boolean {
        val genderDraft: Int? = draft?.gender
        val profileData = profileData.value
        return if (genderDraft != null) {
            genderDraft != profileData?.gender
        } else {
            false
        }
    }

    private fun isBirthdayChanged(): Boolean {
        val birthdayDraft: String? = draft?.birthday
        val profileData = profileData.value
        return if (birthdayDraft != null) {
            birthdayDraft != profileData?.birthday
        } else {
            false
        }
    }

    fun isBackgroundChanged(): Boolean {
        val draftBackgroundUrl = draft?.backgroundUrl
        val profileData = profileData.value
        return if (draftBackgroundUrl != null) {
            draftBackgroundUrl != profileData?.backgroundUrl
        } else {
            false
        }
    }

    /**
     * Both sides are trimmed, so whitespace-only edits do not count. For example, " a.com "
     * against "a.com" is unchanged. Name, description, location and pendant checks trim in the
     * same way.
     */
    fun isWebsiteChanged(): Boolean {
        val websiteDraft = draft?.website?.trim()
        val websiteOld = profileData.value?.websiteUrl?.trim()
        return if (websiteDraft != null) {
            websiteDraft != websiteOld
        } else {
            false
        }
    }

    fun isLocationChanged(): Boolean {
        val locationDraft = draft?.location?.trim()
        val profileData = profileData.value
        return if (locationDraft != null) {
            locationDraft != profileData?.location?.trim()
        } else {
            false
        }
    }

    fun isAvatarPendantChanged(): Boolean {
        val avatarPendantDraft: String? = draft?.avatarPendantUrl?.trim()
        val profileData = profileData.value
        return if (avatarPendantDraft != null) {
            avatarPendantDraft != profileData?.avatarPendantUrl?.trim()
        } else {
            false
        }
    }

    fun isNameChanged(): Boolean {
        val nameDraft = draft?.name?.trim()
        val profileData = profileData.value
        return if (nameDraft != null) {
            nameDraft != profileData?.name?.trim()
        } else {
            false
        }
    }

    fun isDescriptionChanged(): Boolean {
        val descriptionDraft = draft?.description?.trim()
        val profileData = profileData.value
        return if (descriptionDraft != null) {
            descriptionDraft != profileData?.description?.trim()
        } else {
            false
        }
    }

    /**
     * The loaded zodiac is not a profile field. It is found as the text of the user tag named
     * "horoscope", which is matched against the trimmed names of ZodiacUtils items, and that
     * item's value is compared with the draft. If no item matches, any non-null draft counts as
     * changed.
     */
    private fun isZodiacChanged(activity: Activity): Boolean {
        val zodiacDraftPosition = draft?.zodiac
        if (zodiacDraftPosition != null) {
            val item: Zodiac? = ZodiacUtils.getZodiacItems(activity).find {
                it.name.trim() == profileData.value?.userTags?.find { hs -> hs.name == "horoscope" }?.text
            }
            return zodiacDraftPosition != item?.value
        } else {
            return false
        }
    }

    /**
     * Evaluation stops at the first true check. Avatar and background count as changes just by
     * being set. The activity is only needed for the zodiac lookup.
     */
    fun hasChanges(activity: Activity): Boolean {
        return (isGenderChanged() || isBirthdayChanged() || isLocationChanged() ||
            hasAvatarUrl || hasBackgroundUrl || isNameChanged() ||
            isDescriptionChanged() || isZodiacChanged(activity) ||
            isWebsiteChanged() || isAvatarPendantChanged())
    }

    fun setAvatarUrl(url: String) {
        ensureDraft()
        draft?.avatarUrl = url
    }

    fun setBirthday(date: String) {
        ensureDraft()
        draft?.birthday = date
    }

    fun setLocation(city: String) {
        ensureDraft()
        draft?.location = city
    }

    fun setName(userName: String) {
        ensureDraft()
        draft?.name = userName
    }

    fun setDescription(desc: String) {
        ensureDraft()
        draft?.description = desc
    }

    fun setWebsite(website: String) {
        ensureDraft()
        draft?.website = website
    }

    fun setZodiac(zodiac: String) {
        ensureDraft()
        draft?.zodiac = zodiac
    }

    fun setAvatarPendantUrl(url: String) {
        ensureDraft()
        draft?.avatarPendantUrl = url
    }

    fun setBackgroundUrl(url: String) {
        ensureDraft()
        draft?.backgroundUrl = url
    }

    fun setGender(gender: Int) {
        ensureDraft()
        draft?.gender = gender
    }

    private fun dispatchChannelAction(channel: String, userName: String, channelId: String) {
        GlobalActions.dispatch(
            ChannelLinkAction(
                channel,
                userName,
                channelId
            )
        )
    }

    /**
     * Twitter and Instagram links are built from userName, YouTube from channelId. Any other
     * channel yields an empty string.
     */
    private fun buildChannelUrl(channel: String, userName: String, channelId: String): String {
        return when (channel) {
            "twitter" -> "https://www.twitter.com/$userName"
            "instagram" -> "https://www.instagram.com/$userName"
            "youtube" -> "https://www.youtube.com/channel/$channelId"
            else -> ""
        }
    }

    /**
     * A failed repository result gives a null code and message through dataOrNull. A null code is
     * not 0, so no action is dispatched.
     */
    fun linkChannel(channel: String, userName: String, channelId: String = "") {
        viewModelScope.launch(ThreadPools.io()) {
            val linkResult = repository.linkChannel(channel, userName, channelId)
            onChannelLinked(channel, userName, linkResult.dataOrNull()?.code, linkResult.dataOrNull()?.message, buildChannelUrl(channel, userName, channelId))
        }
    }

    /**
     * The state is always posted, but the action is dispatched only for code 0, on the main pool.
     * The built link is passed in the ChannelLinkAction slot that linkChannel would otherwise fill
     * with channelId.
     */
    fun onChannelLinked(channel: String, userName: String, code: Int?, message: String?, link: String) {
        linkResult.postValue(ChannelLinkState(channel, userName, code, message))
        viewModelScope.launch(ThreadPools.main()) {
            if (code == 0) {
                dispatchChannelAction(channel, userName, link)
            }
        }
    }

    /**
     * For a channel that the authorization already bound on the server: its status, the name of
     * the account it is bound to and its profile link.
     */
    fun bindThirdAccountWithUserInfo(channel: String, userName: String, code: Int?, link: String?, boundName: String) {
        // The bound account name goes into the message slot of ChannelLinkState, and a null link
        // becomes an empty string.
        onChannelLinked(channel, userName, code, boundName, link.orEmpty())
    }

    fun unlinkChannel(channel: String) {
        viewModelScope.launch(ThreadPools.io()) {
            // Counts as success only when the result is Result2.Success with data equal to 0. On
            // success it posts a state with an empty user name, logs "success" and dispatches an
            // action with empty name and id on the main pool. Anything else shows a toast and logs
            // "fail".
            val unlinkResult = repository.unlinkChannel(channel)
            if (
                unlinkResult is Result2.Success<*> &&
                unlinkResult.data == 0
            ) {
                this@EditProfileViewModel.unlinkResult.postValue(ChannelLinkState(channel, ""))
                val resultHelper = ProfileEditResultHelper()
                resultHelper.sendLinkResult(false, "success", channel)
                withContext(ThreadPools.main()) {
                    dispatchChannelAction(channel, "", "")
                }
            } else {
                ToastUtils.showResource(R.string.a2l, Toast.LENGTH_SHORT)
                val resultHelper = ProfileEditResultHelper()
                resultHelper.sendLinkResult(false, "fail", channel)
            }
        }
    }

    /**
     * Texts are read from the application context. The callback is attached after build, on the
     * built dialog.
     */
    fun createDiscardDialog(callback: DialogCallback): DiscardDialog {
        val discardDialog = DiscardDialog.Builder()
            .setTitle(AppContextHolder.getInstance().getContext().resources.getString(R.string.du))
            .setContent(AppContextHolder.getInstance().getContext().resources.getString(R.string.dt))
            .setCancelText(AppContextHolder.getInstance().getContext().resources.getString(R.string.ut))
            .setDiscardText(AppContextHolder.getInstance().getContext().resources.getString(R.string.bma))
            .build()
        discardDialog.setListener(callback)
        return discardDialog
    }

    /**
     * Gender codes 1 to 4 each map to a string resource; any other code yields an empty string.
     */
    fun getGenderText(gender: Int): String {
        return when (gender) {
            1 -> AppContextHolder.getInstance().getContext().resources.getString(R.string.dq)
            2 -> AppContextHolder.getInstance().getContext().resources.getString(R.string.dp)
            3 -> AppContextHolder.getInstance().getContext().resources.getString(R.string.dr)
            4 -> AppContextHolder.getInstance().getContext().resources.getString(R.string.db0)
            else -> ""
        }
    }

    companion object {
        /**
         * Compared with the upper-cased region in saveProfile to decide whether the birthday is
         * reformatted.
         */
        private const val SHOW_BUDDHIST_ERA_DATE_REGION = "TH"
    }
}
