/*
 * One step of a flow, run with the hosting activity, a NextStrategyResult of T, event parameters
 * and a bundle, and it may throw JSONException.
 */
package com.bytedance.i18n.ugc.strategy;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

import com.ss.android.framework.statistic.params.EventParamHelper;

import org.json.JSONException;

public interface NextStrategy<T extends Parcelable> {
    void execute(FragmentActivity fragmentActivity, NextStrategyResult<T> nextStrategyResult, EventParamHelper eventParamHelper, Bundle bundle) throws JSONException;
}
