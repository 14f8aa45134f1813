/*
 * Loads profile-screen data from the server: the full profile asynchronously through a
 * LoadCallback, plus bind info, topic entrance and follow recommendations. loadProfile sets the
 * loading flag so only one requestProfile runs at a time, and that coroutine's finally block
 * clears it. The profile path parses JSON into BaseResp, then updates the shared relationship
 * cache and, for the signed-in user, account data before calling back. The other fetchers swallow
 * errors and return empty models.
 */
package com.ss.android.buzz.profile2

import android.net.Uri
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.home.recommend.RecommendFollowService
import com.bytedance.i18n.business.follow.relation.RelationshipServiceProvider
import com.bytedance.i18n.common_component.performance.request_preload.RequestPreloader
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils
import com.bytedance.i18n.sdk.core.utils.string.JsonStringUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.bean.nativeprofile.RecommendFollowModel
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.edit.model.ProfileEditInfo
import com.ss.android.buzz.profile.preload.ProfileRequest
import com.ss.android.buzz.profile.header.ProfileHeaderHelper
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class BuzzProfileRepository() {

    companion object {}

    // Guards against starting a second profile load while one is running
    private val loading = AtomicBoolean(false)

    /**
     * Receives the outcome of loadProfile; onSkipped has an empty default, so implementers need
     * only the two required methods.
     */
    interface LoadCallback {
        fun onSuccess(profile: BuzzProfile)

        fun onError(e: Exception)

        fun onSkipped() {}
    }

    /**
     * Runs in GlobalScope, so the Deferred is not tied to any caller's lifecycle; request failures
     * become an empty model rather than an exceptional result.
     */
    fun fetchRecommendFollowAsync(userId: Long): Deferred<RecommendFollowModel> {
        return GlobalScope.async(ThreadPools.coroutineContext()) {
            requestRecommendFollow(userId)
        }
    }

    /**
     * True only when the response JSON's error_message is exactly user_cancel; requestProfile then
     * reports onSkipped instead of parsing.
     */
    private fun isUserCancelled(jsonStr: String): Boolean {
        val jsonObject = JsonStringUtils.toJsonObject(jsonStr)
        return "user_cancel" == jsonObject.optString("error_message")
    }

    /**
     * Sends the user id as both to_user_id and media_id; a thrown exception or a null result both
     * yield an empty RecommendFollowModel.
     */
    private fun requestRecommendFollow(userId: Long): RecommendFollowModel {
        var recommendFollowModel: RecommendFollowModel? = null
        try {
            val params: MutableMap<String, Any> = LinkedHashMap()
            params["to_user_id"] = userId
            params["source_chnid"] = "486"
            params["media_id"] = userId
            recommendFollowModel = ClassRegistry.require(RecommendFollowService::class.java, 489, 2)
                .fetchRecommendFollow(params)
        } catch (e: Exception) {
            // falls back to an empty model below
        }
        return recommendFollowModel ?: RecommendFollowModel()
    }

    /**
     * Blocking GET that returns the raw response text. For example, userId 42 adds user_id=42
     * before is_new_style=1, while 0 or a negative id sends only is_new_style.
     */
    fun getHomepageUrl(userId: Long) : String {
        val uriBuilder = Uri.parse(NetworkApiHolder.buildUrl("/user/profile/homepage")).buildUpon()

        if (userId > 0) {
            uriBuilder.appendQueryParameter("user_id", userId.toString())
        }

        uriBuilder.appendQueryParameter("is_new_style", "1")
        return FrameApiClient.getAsString(uriBuilder.toString())
     }

    fun fetchBindInfo(userId: String?): ProfileEditInfo {
        val url = CoreUtils.UrlBuilder.from(NetworkApiHolder.buildUrl("/user_account/bind_info"))
            .addParam("to_user_id", userId ?: "")
            .build()
        // The 403 and unsuccessful checks throw inside this try, so they, along with parse
        // failures and null data hitting !!, all land in the catch and return an empty
        // ProfileEditInfo.
        return try {
            val result = FrameApiClient.getAsString(url)
            val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<ProfileEditInfo>>(result, object : TypeToken<BaseResp<ProfileEditInfo>>() {}.type)

            if (resp.permissionStatus == 403) {
                // 禁止访问
                throw ForbiddenException(resp.permissionStatus)
            }
            if (!resp.isSuccess) {
                throw ServerRespException(resp.errorCode, null, JsonParser().parse(result))
            }
            resp.data!!
        } catch (e: Exception) {
            ProfileEditInfo()
        }
    }

    /**
     * Follows the same pattern as fetchBindInfo: user_id is sent only for positive ids, and every
     * failure returns an empty BuzzProfileTopicEntranceModel.
     */
    fun fetchTopicEntrance(userId: Long): BuzzProfileTopicEntranceModel {
        val uriBuilder = Uri.parse(NetworkApiHolder.buildUrl("/topic/latest_article_notify")).buildUpon()

        if (userId > 0) {
            uriBuilder.appendQueryParameter("user_id", userId.toString())
        }

        return try {
            val result = FrameApiClient.getAsString(uriBuilder.toString())
            val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<BuzzProfileTopicEntranceModel>>(result,
                object : TypeToken<BaseResp<BuzzProfileTopicEntranceModel>>() {}.type
            )

            if (resp.permissionStatus == 403) {
                // 禁止访问
                throw ForbiddenException(resp.permissionStatus)
            }
            if (!resp.isSuccess) {
                throw ServerRespException(resp.errorCode, null, JsonParser().parse(result))
            }
            resp.data!!
        } catch (e: Exception) {
            BuzzProfileTopicEntranceModel()
        }
    }

    /**
     * Runs in GlobalScope on the ThreadPools context; every path, including onSkipped, clears
     * loading in the finally block.
     */
    private fun requestProfile(userId: Long, loadCallback: LoadCallback) {
        GlobalScope.launch(ThreadPools.coroutineContext()) {
            try {
                // The block passed to RequestPreloader, together with a ProfileRequest for this
                // user id, calls getHomepageUrl.
                val result = RequestPreloader.requestForResult(ProfileRequest(userId.toString())) {
                    getHomepageUrl(userId)
                }

                if (isUserCancelled(result)) {
                    loadCallback.onSkipped()
                } else {
                    val resp = GsonProvider.getDefaultGson().fromJson<BaseResp<BuzzProfile>>(result, object : TypeToken<BaseResp<BuzzProfile>>() {}.type)

                    // Unlike in the fetchers, these throws reach the outer catch and are delivered
                    // to onError.
                    if (resp.permissionStatus == 403) {
                        // 禁止访问
                        throw ForbiddenException(resp.permissionStatus)
                    }
                    if (resp.isSuccess) {
                        val profile = resp.data!!
                        // Syncs follow flags into the shared relationship cache; only the user's
                        // own profile overwrites the following total.
                        profile.userId?.let {
                            val cache = RelationshipServiceProvider.getRelationshipService()
                            cache.updateRelationshipStatus(it, profile.isFollowedByMe, profile.isFollowingMe)
                            if (ProfileHeaderHelper.isSelf(profile))
                                cache.setTotalCount(profile.followingsCount)
                        }
                        // For the user's own profile, the avatar pendant URL is also copied into
                        // AccountService.
                        if (ProfileHeaderHelper.isSelf(profile))
                            ClassRegistry.require(AccountService::class.java, 299, 1)
                            .setAvatarPendantUrl("${profile.avatarPendantUrl}")
                        loadCallback.onSuccess(profile)
                    } else {
                        throw ServerRespException(resp.errorCode, null, JsonParser().parse(result))
                    }
                }
            } catch (e: Exception) {
                // This also receives exceptions thrown by onSuccess or onSkipped themselves, so a
                // callback may be followed by onError.
                loadCallback.onError(e)
            } finally {
                // Cleared only after the callback returns, so a loadProfile call made from inside
                // a callback still sees loading as true and returns false.
                loading.set(false)
            }
        }
    }

    /**
     * Returns false and never calls back when a load is already running; true means requestProfile
     * was started.
     */
    fun loadProfile(userId: Long, loadCallback: LoadCallback): Boolean {
        if (loading.get()) {
            return false
        }
        loading.getAndSet(true)
        requestProfile(userId, loadCallback)
        return true
    }


}
