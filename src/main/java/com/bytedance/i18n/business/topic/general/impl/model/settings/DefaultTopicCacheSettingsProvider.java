/*
 * Builds a default TrendsTopicParticipateNewConfig with its no-argument constructor, so each
 * createDefault call returns a separate new object.
 */
package com.bytedance.i18n.business.topic.general.impl.model.settings;

import com.ss.android.buzz.settings.TrendsTopicParticipateNewConfig;

public final class DefaultTopicCacheSettingsProvider {
    public final TrendsTopicParticipateNewConfig createDefault() {
        return new TrendsTopicParticipateNewConfig();
    }
}
