/*
 * createDefault returns a new TopicDetailAsyncStream, a type from this same package, on each call.
 */
package com.bytedance.i18n.business.topic.general.impl.model.settings;

public final class DefaultTopicSettingsProvider {
    public final TopicDetailAsyncStream createDefault() {
        return new TopicDetailAsyncStream();
    }
}
