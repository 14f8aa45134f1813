/*
 * Contract for starting the challenge detail screen from a Context. It takes an event parameter
 * helper and the challenge detail parameters.
 */
package com.bytedance.i18n.business.ugc.challenge.ugcdetail.launcher;

import android.content.Context;

import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams;
import com.ss.android.framework.statistic.params.EventParamHelper;

public interface UgcChallengeDetailLauncher {
    void launch(Context context, EventParamHelper eventParamHelper, UgcChallengeDetailParams ugcChallengeDetailParams);
}
