/*
 * SectionConfig holding a single immutable visible flag, which is fixed by the constructor and
 * exposed as a public field and through isVisible.
 */
package com.bytedance.i18n.android.feed.immersive.section.topic;

import com.bytedance.i18n.sdk.core.section.section.SectionConfig;

public final class TopicSection extends SectionConfig {

    public final boolean visible;

    public final boolean isVisible() {
        return visible;
    }

    public TopicSection(boolean visible) {
        this.visible = visible;
    }
}
