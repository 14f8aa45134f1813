/*
 * Routes a tap on a challenge tag. It first needs a FragmentActivity. It then either opens the
 * challenge's own link or, after an account status check, enters the challenge through
 * gotoChallenge.
 */
package com.ss.android.buzz.section.other

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.router.openUrlInContext
import com.bytedance.i18n.router.openUrlWithCallback
import com.bytedance.i18n.sdk.activitystack.ActivityStack
import androidx.fragment.app.FragmentActivity
import com.ss.android.buzz.BuzzChallenge
import com.ss.android.buzz.communitystatus.AccountStatusChecker
import com.ss.android.buzz.communitystatus.Stage
import com.ss.android.framework.statistic.params.EventParamHelper
import kotlin.jvm.internal.Ref

fun BuzzArticleChallengeTagView.handleChallengeInfoClick(
    challenge: BuzzChallenge,
    newEventHelper: Ref.ObjectRef<EventParamHelper?>,
    eventHelper: EventParamHelper
) {

    // Prefers the view's own context and falls back to the top activity; if neither is a
    // FragmentActivity, the tap is ignored.
    val activity: FragmentActivity? = this.context as? FragmentActivity ?: ActivityStack.getTopActivity() as? FragmentActivity
    if (null == activity) {
        return
    }

    if (challenge.ignoreInnerClick) {
        val link = challenge.link
        if (link.isNullOrBlank()) {
            return
        }

        // When the reference holds a helper, the link opens with a callback that logs the bundle;
        // otherwise it opens plainly.
        val context = newEventHelper.element
        if (null != context) {
            openUrlWithCallback(link, this.context, ChallengeEventBundleFiller(context))
        } else {
            openUrlInContext(link, this.context)
        }

        return
    }

    // Goes on to gotoChallenge only when the account check returns true.
    if (ClassRegistry.getOrRequire(AccountStatusChecker::class.java, 218, 2)
            .checkAccountStatusWithHintDialog(activity, Stage.STAGE_CHALLENGE_VIEW)) {
        gotoChallenge(challenge, eventHelper)
    }
}
