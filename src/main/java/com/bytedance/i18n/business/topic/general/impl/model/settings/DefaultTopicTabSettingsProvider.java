/*
 * Hands out a new TopicUgcHintConfig per createDefault call, built with its no-argument
 * constructor.
 */
package com.bytedance.i18n.business.topic.general.impl.model.settings;

import com.ss.android.buzz.settings.TopicUgcHintConfig;

public final class DefaultTopicTabSettingsProvider {
    public final TopicUgcHintConfig createDefault() {
        return new TopicUgcHintConfig();
    }
}
