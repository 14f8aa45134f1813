/*
 * Asks the reward server for a one-time task under taskKey when the user does an action. launch
 * registers a consumer for actionClass on the global dispatcher. While finished is false, each
 * such action sends a request with empty params, and a success sets finished. Subclasses read and
 * write finished through their own flag in IPolarisLocalSettings.
 */
package com.ss.android.buzz.polaris.task.impl

import com.bytedance.i18n.browser.action.ShareResultAction
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.sdk.actiondispatcher.GlobalActions
import com.bytedance.i18n.sdk.actiondispatcher.HeloAction
import com.bytedance.i18n.sdk.actiondispatcher.HeloActionConsumer
import com.bytedance.ug.sdk.luckycat.api.LuckyCatApi
import com.bytedance.ug.sdk.luckycat.api.callback.LuckyCatApiCallback
import com.ss.android.buzz.home.category.follow.kolrecommend.a.KolFollowAction
import com.ss.android.buzz.settings.IPolarisLocalSettings
import org.json.JSONObject

/**
 * A task done the first time the user does something: each such action, until a reward is granted,
 * asks the reward server for the task, and a granted reward marks it finished.
 */
abstract class FirstActionTask<A : HeloAction>(private val taskKey: String, private val actionClass: Class<A>) : PolarisTask {
    protected val settings: IPolarisLocalSettings
        get() = obtainLocalSettings(IPolarisLocalSettings::class)

    abstract var finished: Boolean

    override fun launch() {
        // If the task is already finished, no consumer is registered on this launch.
        if (finished) return
        GlobalActions.globalDispatcher.register(actionClass, object : HeloActionConsumer<A>() {
            override fun onAction(action: A) {
                // Checked again for each action, because the consumer stays registered after a
                // reward is granted.
                if (finished) return
                LuckyCatApi.request(taskKey, JSONObject(), object : LuckyCatApiCallback {
                    override fun onSuccess(param: JSONObject) {
                        finished = true
                    }

                    // A refusal or an unanswered request leaves finished false, so the next action
                    // of the class asks again.
                    override fun onError(code: Int, message: String) {}
                })
            }
        })
    }
}

class FollowTask : FirstActionTask<KolFollowAction>("follow", KolFollowAction::class.java) {
    override var finished: Boolean
        get() = settings.firstFollowTaskFinished
        set(value) { settings.firstFollowTaskFinished = value }
}

class ShareTask : FirstActionTask<ShareResultAction>("share", ShareResultAction::class.java) {
    override var finished: Boolean
        get() = settings.firstShareTaskFinished
        set(value) { settings.firstShareTaskFinished = value }
}
