/*
 * Contract for producing a tab's Fragment from event parameters, a Bundle, a token and a FeedType
 * override, and for reporting its FeedType.
 */
package com.ss.android.buzz.feed.tab;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.i18n.business.service.feed.FeedType;
import com.ss.android.framework.statistic.params.EventParamHelper;

public interface TabFragmentFactory {
    public Fragment createFragment(EventParamHelper eventParamHelper, Bundle params, String pgcToken, FeedType feedTypeOverride);

    public FeedType getFeedType();
}
