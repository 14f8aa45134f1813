package com.bytedance.i18n.business.topic.general.impl.model.settings;

import com.ss.android.buzz.settings.TopicPreloadSettings;

public final class DefaultTopicPreloadSettingsProvider {
    public final TopicPreloadSettings createDefault() {
        // Uses the no-argument constructor, so every field keeps its default.
        return new TopicPreloadSettings();
    }
}
