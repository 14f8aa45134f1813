/*
 * Creates a default TrendsTopicParticipateConfig through its no-argument constructor, returning a
 * distinct new object each time createDefault runs.
 */
package com.bytedance.i18n.business.topic.general.impl.model.settings;

import com.ss.android.buzz.settings.TrendsTopicParticipateConfig;

public final class DefaultTopicPreloadSettingsProvider {
    public final TrendsTopicParticipateConfig createDefault() {
        return new TrendsTopicParticipateConfig();
    }
}
