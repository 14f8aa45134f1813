package com.ss.android.buzz.card.section2.binder;

import com.bytedance.i18n.android.feed.FeedContext;
import com.bytedance.i18n.sdk.core.section.section.AbsSection;
import com.bytedance.i18n.sdk.core.section.section.SectionConfig;

/**
 * Builds the SectionConfig of one feed card section from the card's config. Bound with
 * ServiceBinding; looked up by section class and tag.
 *
 * @param <C> the card config the section is built from
 */
public interface SectionBinder<C> {

    Class<? extends AbsSection<?>> getSectionClass();

    SectionConfig createSection(FeedContext feedContext, C config);

    default String getTag() {
        return "default";
    }

    default String getBinderName() {
        return getClass().getSimpleName();
    }

    /** The tag of a binder that serves its section's only config. */
    final class BinderNameHelper {
        private BinderNameHelper() {
        }

        public static String defaultTag(SectionBinder<?> binder) {
            return "default";
        }
    }
}
