package com.bytedance.i18n.ugc.viewfinder;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.article.ugc.bean.UgcVERecordParams;
import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * Opens the recorder from an activity, either fresh or from a saved draft, with the same parameter
 * set.
 */
public interface ViewfinderPanel {
    void openRecorder(FragmentActivity activity, UgcVERecordParams ugcVERecordParams,
            Bundle extParams, EventParamHelper eventHelper, String itemId);

    void openRecorderDraft(FragmentActivity activity, UgcVERecordParams ugcVERecordParams,
            Bundle extParams, EventParamHelper helper, String itemId);

    /** Opens the camera to take a photo; the photo goes on to the strategy named. */
    void startPhotoViewFinder(FragmentActivity activity, UgcVERecordParams ugcVERecordParams,
            Bundle extParams, EventParamHelper helper, String nextStrategyName);

    /** Opens the camera to record a video; the video goes on to the strategy named. */
    void startVideoViewFinder(FragmentActivity activity, UgcVERecordParams ugcVERecordParams,
            Bundle extParams, EventParamHelper helper, String nextStrategyName);
}
