package com.bytedance.i18n.sdk.core.section.dataparse;

import com.bytedance.i18n.sdk.core.section.section.AbsSection;

/**
 * Pairs a data class with a section class and the parser that fills that section from the data.
 * Bound with ServiceBinding; DataParserRegistry collects every bound provider.
 */
public interface DataParserProvider {
    Class<?> getDataClass();

    Class<? extends AbsSection<?>> getSectionClass();

    DataParser<?, ? extends AbsSection<?>> getDataParser();

    /**
     * Matched against the section's dataParserTag; "default" unless a provider sets its own.
     */
    default String getTag() {
        return getParserName();
    }

    /** The default tag, under the name some providers ask for it. */
    default String getParserName() {
        return "default";
    }
}
