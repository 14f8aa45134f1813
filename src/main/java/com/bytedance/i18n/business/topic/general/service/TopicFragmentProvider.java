/*
 * Contract for creating topic fragments and opening topic screens. createFragment and
 * isTabSupported both take the same int type value. openTopic and openUgcTopic both start from a
 * FragmentActivity, the first with a BuzzTopic and an ActionPosition, the second with event
 * parameters and TopicUgcStartParams.
 */
package com.bytedance.i18n.business.topic.general.service;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.business.topic.general.service.ugc.TopicUgcStartParams;
import com.ss.android.buzz.BuzzTopic;
import com.ss.android.detailaction.ActionPosition;
import com.ss.android.framework.statistic.params.EventParamHelper;

public interface TopicFragmentProvider {
    Fragment createFragment(int type);

    boolean isTabSupported(int type);

    void openTopic(FragmentActivity fragmentActivity, BuzzTopic buzzTopic, ActionPosition actionPosition);

    void openUgcTopic(FragmentActivity fragmentActivity, EventParamHelper eventParamHelper, TopicUgcStartParams topicUgcStartParams);
}
