/*
 * Immutable SectionAction carrying a single count, which is read through the public final field or
 * getCount; the constructor passes true to the superclass.
 */
package com.bytedance.i18n.android.feed.immersive.section.survey.action;

import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction;

public final class SurveyCountData extends SectionAction {

    public final int count;

    public final int getCount() {
        return count;
    }

    public SurveyCountData(int count) {
        super(true);
        this.count = count;
    }
}
