/*
 * Each call builds its url from a path with NetworkApiHolder, posts through FrameApiClient and
 * reads the JSON answer into a BaseResp. Parsing goes through the shared parse helper with an
 * explicit TypeToken, since the generic data type is otherwise lost at runtime. uploadImage,
 * updateProfileAsync and the two link calls catch every Exception and turn it into a failed
 * result. The save runs as a Deferred in GlobalScope.
 */
package com.ss.android.buzz.profile.edit

import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.application.social.account.business.model.AccountModel
import com.ss.android.buzz.profile2.BuzzProfileRepository
import com.ss.android.common.result.Result2
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.io.File
import java.lang.reflect.Type

/**
 * The requests of the profile edit page: uploading a picked image, saving the edited fields and
 * linking or unlinking an outside channel. Calls that return a value block; run them off the main
 * thread.
 */
object ProfileRepository {
    /** Where the server keeps an uploaded image; a failed upload has no url. */
    class UploadResult(val success: Boolean, val url: String?)

    /** The server's code for a link request (0 links it) and its message. */
    class LinkResult(
        @SerializedName("code") val code: Int? = null,
        @SerializedName("message") val message: String? = null
    )

    private class ImageUrl(@SerializedName("url") val url: String? = null)

    /** The server's checks of a saved profile. */
    private class SaveCheck(
        @SerializedName("avatar_url") val avatarUrl: String? = null,
        @SerializedName("avatar_valid") val avatarValid: Boolean = true,
        @SerializedName("avatar_invalid_tip") val avatarInvalidTip: String? = null,
        @SerializedName("name_valid") val nameValid: Boolean = true,
        @SerializedName("name_invalid_tip") val nameInvalidTip: String? = null,
        @SerializedName("desc_valid") val descValid: Boolean = true,
        @SerializedName("desc_invalid_tip") val descInvalidTip: String? = null,
        @SerializedName("background_valid") val backgroundValid: Boolean = true,
        @SerializedName("background_invalid_tip") val backgroundInvalidTip: String? = null,
        @SerializedName("recover_time") val recoverTime: Long? = null,
        @SerializedName("action_url") val actionUrl: String? = null
    )

    /**
     * Delegates to a fresh BuzzProfileRepository on each call.
     */
    fun loadProfile(userId: Long, callback: BuzzProfileRepository.LoadCallback) =
        BuzzProfileRepository().loadProfile(userId, callback)

    /**
     * Reads the whole file into memory and posts it as the multipart image field; a missing or
     * unreadable file throws inside the try and becomes a failed result.
     */
    fun uploadImage(path: String): UploadResult = try {
        val resp = parse<ImageUrl>(
            FrameApiClient.postMultiPart(
                NetworkApiHolder.buildUrl("/user/profile/upload_image"),
                forms = mapOf("image" to File(path).readBytes())
            ),
            object : TypeToken<BaseResp<ImageUrl>>() {}.type
        )
        val url = resp.data?.url
        /**
         * Success needs both the server's ok and a non-empty url, so an ok answer with no url
         * still counts as failed.
         */
        UploadResult(resp.isSuccess && !url.isNullOrEmpty(), url)
    } catch (e: Exception) {
        UploadResult(false, null)
    }

    /** Only the fields that are given are sent; the server keeps the others. */
    fun updateProfileAsync(
        name: String?,
        description: String?,
        location: String?,
        gender: Int?,
        birthday: String?,
        zodiac: String?,
        avatarUrl: String?,
        backgroundUrl: String?,
        website: String?
    ): Deferred<AccountModel.Result> = GlobalScope.async(ThreadPools.coroutineContext()) {
        // Null arguments are dropped, so the form holds only the given fields. The gender goes as
        // its decimal text, for example 2 becomes "2". The !! runs only on values that passed the
        // filter.
        val form = mapOf(
            "name" to name, "description" to description, "location" to location,
            "gender" to gender?.toString(), "birthday" to birthday, "zodiac" to zodiac,
            "avatar_url" to avatarUrl, "background_url" to backgroundUrl, "website" to website
        ).filterValues { it != null }.mapValues { it.value!! }
        try {
            val resp = parse<SaveCheck>(
                FrameApiClient.postFormWithParams(NetworkApiHolder.buildUrl("/user/profile/update"), null, null, form),
                object : TypeToken<BaseResp<SaveCheck>>() {}.type
            )
            // An answer without data falls back to the SaveCheck defaults, which count every field
            // as valid.
            val check = resp.data ?: SaveCheck()
            // The true means an answer was read, even if the server refused the edit. The message
            // prefers errorMessage over message, and the code defaults to 0.
            AccountModel.Result(
                true, resp.errorMessage ?: resp.message, resp.errorCode ?: 0, check.avatarUrl,
                check.avatarValid, check.avatarInvalidTip, check.nameValid, check.nameInvalidTip,
                check.descValid, check.descInvalidTip, check.backgroundValid, check.backgroundInvalidTip,
                check.recoverTime, check.actionUrl
            )
        } catch (e: Exception) {
            // false marks a request that failed before an answer was read; the result carries the
            // exception's message.
            AccountModel.Result(false, e.message)
        }
    }

    fun linkChannel(channel: String, userName: String, channelId: String): Result2<LinkResult> =
        request("/user/profile/link_channel", mapOf("channel" to channel, "user_name" to userName, "channel_id" to channelId)) {
            val resp = parse<LinkResult>(it, object : TypeToken<BaseResp<LinkResult>>() {}.type)
            // Without a data object, the LinkResult is built from the envelope's error code and
            // message, so callers read one shape either way.
            resp.data ?: LinkResult(resp.errorCode, resp.errorMessage)
        }

    /** The server's status code; 0 unlinked the channel. */
    fun unlinkChannel(channel: String): Result2<Int> =
        request("/user/profile/unlink_channel", mapOf("channel" to channel)) {
            // Only the envelope's error code is read, so the data type is Any; a missing code
            // gives -1, which callers can tell apart from 0.
            parse<Any>(it, object : TypeToken<BaseResp<Any>>() {}.type).errorCode ?: -1
        }

    /**
     * Wraps one form post. Any exception from the network or from answer, parse errors included,
     * becomes Result2.Error, and answer's value becomes Result2.Success.
     */
    private fun <T : Any> request(path: String, form: Map<String, String>, answer: (String) -> T): Result2<T> =
        try {
            Result2.Success(answer(FrameApiClient.postFormWithParams(NetworkApiHolder.buildUrl(path), null, null, form)))
        } catch (e: Exception) {
            Result2.Error(e)
        }

    /**
     * Gson fills data from the given type, so that type must describe a BaseResp of the same T.
     */
    private fun <T> parse(json: String, type: Type): BaseResp<T> = GsonProvider.getDefaultGson().fromJson(json, type)
}
