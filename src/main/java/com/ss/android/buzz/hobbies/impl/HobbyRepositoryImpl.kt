/*
 * Implements HobbyRepository on top of HobbySelectionManager. Reads and visibility come straight
 * from the manager, while submitInterests posts the selected interests to the server. An upload
 * starts only for a logged-in account, with no upload running and the local hasSendInterest2Server
 * flag still false. It runs in GlobalScope on a ThreadPools dispatcher, so it is not tied to the
 * caller's lifecycle. The submitting flag is set on the calling thread and cleared by that
 * background job, and every attempt that launches dispatches one HobbyStatEvent.
 */
package com.ss.android.buzz.hobbies.impl

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.business.helo.entrance.settings.IHeloEntranceLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.network.NetworkApiHolder
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.sdk.core.utils.CoreUtils.UrlBuilder
import com.bytedance.i18n.ugc.utils.ThrowableUtils
import com.bytedance.ttnet_wrapper.apiclient.frame.FrameApiClient
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ss.android.buzz.hobbies.HobbyStatEvent
import com.ss.android.buzz.hobbies.model.HobbyInfo
import com.ss.android.buzz.hobbies.model.HobbyResponse
import com.ss.android.buzz.hobbies.repository.HobbyRepository
import com.ss.android.buzz.hobbies.util.HobbySelectionManager
import com.ss.android.framework.statistic.asyncevent.AsyncEventDispatcher
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ServiceBinding(value = HobbyRepository::class)
class HobbyRepositoryImpl : HobbyRepository {
    // Set while an upload is in progress so that only one runs at a time
    @Volatile
    private var submitting = false

    override fun getHobbies(): List<HobbyInfo>? {
        return HobbySelectionManager.instance.getSelectedOrSettingsInterests()
    }

    fun isEnabled(): Boolean {
        return HobbySelectionManager.instance.shouldShowSelectDialog()
    }

    override fun submitInterests(userId: Long?) {
        val accountService = ClassRegistry.require(AccountService::class.java, 299, 1)
        // When not logged in or busy, the call returns silently and nothing is queued for later.
        if (accountService.isLogin() && !submitting) {
            // This stays true after an upload succeeds with a positive userId, so every later call
            // stops here.
            val heloEntranceLocalSettings = obtainLocalSettings(IHeloEntranceLocalSettings::class).hasSendInterest2Server()
            if (!heloEntranceLocalSettings) {
                submitting = true
                val list =
                    HobbySelectionManager.instance.getSelectedOrSettingsInterests()
                // The flag must be cleared here, because no coroutine runs to clear it in finally.
                if (list == null) {
                    submitting = false
                    return
                }
                GlobalScope.launch(ThreadPools.dispatcher()) {
                    val stat = HobbyStatEvent()
                    stat.setCount(list.size)
                    try {
                        val url = UrlBuilder.fromBase(
                            NetworkApiHolder.buildUrl(
                                "/user/profile"
                            )
                        )
                            .build()
                        val jsonObject = JsonObject()
                        val array = JsonArray()
                        // Only each hobby's tag is sent, so two hobbies give
                        // {"hobbies":[{"tag":…},{"tag":…}]}.
                        list.forEach { array.add(JsonObject().apply { addProperty("tag", it.tag) }) }
                        jsonObject.add("hobbies", array)
                        val responseStr = FrameApiClient.postJsonString(
                            url, null, null,
                            jsonObject.toString()
                        )
                        val response = GsonProvider.getGson().fromJson(responseStr, HobbyResponse::class.java)
                        // Success means the message field is exactly "success"; any other text,
                        // including null, counts as failure.
                        val isSuccess = response.msg == "success"
                        if (isSuccess) {
                            // With a null, zero or negative userId the upload still counts as
                            // successful, but the flag is not stored and the saved selection is
                            // kept, so the next call uploads again.
                            userId?.takeIf { it > 0L }?.let {
                                obtainLocalSettings(IHeloEntranceLocalSettings::class).setHasSendInterest2Server(true)
                                obtainLocalSettings(IHeloEntranceLocalSettings::class).storeUserSelectInterestList(emptyList())
                            }
                        }
                        // The result is either "success" or "failed", while the message carries
                        // the server's raw text.
                        stat.setResult(if (isSuccess) response.msg else "failed")
                        stat.setMessage(response.msg)
                        AsyncEventDispatcher.dispatch(stat)
                    } catch (e: Exception) {
                        stat.setResult("failed")
                        // The message joins the exception text, class name and stack trace with no
                        // separators.
                        stat.setMessage("${e.message}${e::class.java.name}${ThrowableUtils.getStackTraceString(e)}")
                        AsyncEventDispatcher.dispatch(stat)
                    } finally {
                        // Runs after either branch and lets the next submitInterests call proceed.
                        submitting = false
                    }
                }
            }
        }
    }

    override fun observeVisibility(lifecycle: LifecycleOwner, observer: Observer<Boolean>) {
        // The check runs once, at registration; if it is false, the observer is never added and
        // never called.
        if (isEnabled()) {
            HobbySelectionManager.instance.dialogVisibleLiveData.observe(lifecycle, observer)
        }
    }
}
