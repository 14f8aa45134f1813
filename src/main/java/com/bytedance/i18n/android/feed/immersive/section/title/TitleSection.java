/*
 * SectionConfig carrying one immutable visible flag, which is set at construction and read through
 * the public field or isVisible.
 */
package com.bytedance.i18n.android.feed.immersive.section.title;

import com.bytedance.i18n.sdk.core.section.section.SectionConfig;

public final class TitleSection extends SectionConfig {

    public final boolean visible;

    public final boolean isVisible() {
        return visible;
    }

    public TitleSection(boolean visible) {
        this.visible = visible;
    }
}
