/*
 * Supplies a fresh TopicDetailSettingsConfig from its no-argument constructor, a new instance on
 * each createDefault call.
 */
package com.bytedance.i18n.business.topic.general.impl.model.settings;

import com.ss.android.buzz.settings.TopicDetailSettingsConfig;

public final class DefaultBuzzSettingsProvider {
    public final TopicDetailSettingsConfig createDefault() {
        return new TopicDetailSettingsConfig();
    }
}
