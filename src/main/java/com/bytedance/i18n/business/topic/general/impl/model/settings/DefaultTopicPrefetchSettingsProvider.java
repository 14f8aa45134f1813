/*
 * createDefault yields a new EmojiGuideSettings instance per call, built with its no-argument
 * constructor.
 */
package com.bytedance.i18n.business.topic.general.impl.model.settings;

import com.ss.android.buzz.settings.EmojiGuideSettings;

public final class DefaultTopicPrefetchSettingsProvider {
    public final EmojiGuideSettings createDefault() {
        return new EmojiGuideSettings();
    }
}
