/*
 * Returns a newly constructed TopicDetailGuideSettings on every createDefault call, using only the
 * no-argument constructor.
 */
package com.bytedance.i18n.business.topic.general.impl.model.settings;

import com.ss.android.buzz.settings.TopicDetailGuideSettings;

public final class DefaultTopicDisplaySettingsProvider {
    public final TopicDetailGuideSettings createDefault() {
        return new TopicDetailGuideSettings();
    }
}
