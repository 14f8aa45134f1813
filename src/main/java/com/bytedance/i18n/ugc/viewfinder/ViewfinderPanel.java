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
}
