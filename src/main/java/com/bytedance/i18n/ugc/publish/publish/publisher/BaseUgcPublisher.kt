/*
 * Gates a UGC publish behind a login check, and after a failed publish can show the account-status
 * dialog. publish asks UgcLoginHelper for the login state and returns a CompletableDeferred at
 * once. The login callback later completes it: with the result of publish(fragment, publishInfo,
 * files, ext) when logged in, otherwise with false. showSaveDraftDialog only consults
 * AccountStatusChecker.
 */
package com.bytedance.i18n.ugc.publish.publish.publisher

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.thread.ThreadPools
import com.bytedance.i18n.ugc.publish.draft.DraftHelper
import com.bytedance.i18n.ugc.publish.publish.PublishCallback
import com.ss.android.article.ugc.quicksend.model.PublishFile
import com.ss.android.article.ugc.upload.UgcPublishResp
import com.ss.android.article.ugc.upload.login.UgcLoginCallback
import com.ss.android.article.ugc.upload.login.UgcLoginHelper
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.buzz.communitystatus.AccountStatusChecker
import com.ss.android.buzz.communitystatus.SpecificFunction
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.uilib.base.page.BasePageFragment
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.json.JSONObject
import world.social.group.video.share.R

abstract class BaseUgcPublisher(open val draftHelper: DraftHelper) : UgcPublisher {

    /**
     * @return true if the account status dialog was shown
     */
    fun showSaveDraftDialog(resp: UgcPublishResp?, activity: FragmentActivity): Boolean {
        val checker = ClassRegistry.require(AccountStatusChecker::class.java, 218, 2)
        // A null or non-retryable response, or an available account, skips the dialog and yields
        // false.
        if (resp?.isRetryable() == true && !checker.isAccountAvailable()) {
            // When getAccountStatus() is 5, no extra action is passed. Otherwise the dialog gets
            // an action bound to draftHelper.saveDraft.
            checker.checkAccountStatusWithHintDialog(activity, Stage.STAGE_PUBLISH_PAGE, if (checker.getAccountStatus() == 5) null else SpecificFunction(R.string.bea, draftHelper::saveDraft))
            return true
        }
        return false
    }

    override suspend fun publish(fragment: BasePageFragment, scope: CoroutineScope, publishInfo: UgcPublishInfo, files: List<PublishFile>, ext: JSONObject?): Deferred<Boolean> {
        val completableDeferred = CompletableDeferred<Boolean>()
        val loginHelper = ClassRegistry.require(UgcLoginHelper::class.java, 342, 2)
        // Without an attached activity, login is never checked and the caller gets an
        // already-completed false.
        val activity = fragment.activity ?: return CompletableDeferred<Boolean>(false)
        loginHelper.checkLogin(object : UgcLoginCallback {
            // Guards against handling the login result more than once
            private var loginChecked = false
            override fun onLoginChecked(isLogin: Boolean) {
                // A repeated callback, a removed, detached or destroyed fragment, or an inactive
                // scope resolves to false. CompletableDeferred keeps only its first completion, so
                // this has no effect once a result is set.
                if (loginChecked || !fragment.isAdded || fragment.isDetached || fragment.isPageDestroyed() || !scope.isActive) {
                    completableDeferred.complete(false)
                    return
                }
                loginChecked = true
                if (isLogin) {
                    scope.launch {
                        // The continuation goes to queryPublishStatus, so the coroutine resumes
                        // only when that call allows it, and then publishes.
                        suspendCoroutineUninterceptedOrReturn<Unit> { publishHelper().queryPublishStatus(1, it) }
                        completableDeferred.complete(publish(fragment, publishInfo, files, ext))
                    }
                } else {
                    // The not-logged-in path runs on the background dispatcher. It reports status
                    // 0, then sends a "login_fail" post-result event.
                    scope.launch(ThreadPools.backgroundDispatcher()) {
                        suspendCoroutineUninterceptedOrReturn<Unit> { publishHelper().queryPublishStatus(0, it) }
                        PublishCallback.DefaultImpls.sendPostResultEvent(publishHelper(), null, null, "login_fail", null, 0L, 27, null)
                        completableDeferred.complete(false)
                    }
                }
            }
        }, activity)
        // Returned before login resolves; callers await it for the outcome.
        return completableDeferred
    }
}
