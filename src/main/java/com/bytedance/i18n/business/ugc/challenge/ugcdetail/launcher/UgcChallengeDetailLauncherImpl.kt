/*
 * Packs the caller's event params as bundle extras and the detail params under KEY_PARAMS.
 * UgcChallengeDetailActivity reads both in onCreate: the extras go into its event params and the
 * detail params go to its view model. The caller may pass any Context, not just an Activity.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams
import com.bytedance.i18n.business.ugc.challenge.ugcdetail.UgcChallengeDetailActivity
import com.bytedance.i18n.di.ServiceBinding
import com.ss.android.framework.statistic.params.EventLogger
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Opens the challenge detail page for the params, with the caller's event params.
 */
@ServiceBinding(UgcChallengeDetailLauncher::class)
class UgcChallengeDetailLauncherImpl : UgcChallengeDetailLauncher {
    override fun launch(
        context: Context,
        eventParamHelper: EventParamHelper,
        ugcChallengeDetailParams: UgcChallengeDetailParams
    ) {
        val intent = Intent(context, UgcChallengeDetailActivity::class.java)
            .putExtras(EventLogger.writeToBundle(null, eventParamHelper))
            .putExtra(UgcChallengeDetailActivity.KEY_PARAMS, ugcChallengeDetailParams)
        // Android refuses to start an activity from a non-Activity context, such as the
        // application, without FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
