package com.bytedance.i18n.sdk.core.section.dataparse;

import com.bytedance.i18n.sdk.core.section.section.AbsSection;

/**
 * Pairs a data class with a section class and the parser that fills that section from the data.
 * Bound with ServiceBinding; DataParserRegistry collects every bound provider.
 */
public interface DataParserProvider {
    Class<?> getDataClass();

    Class<? extends AbsSection<?>> getSectionClass();

    /** The parser of the data for the section; a provider gives it under this name or as createDataParser. */
    default DataParser<?, ? extends AbsSection<?>> getDataParser() {
        return createDataParser();
    }

    /** The same parser, under the name the section definitions give it. */
    default DataParser<?, ? extends AbsSection<?>> createDataParser() {
        return getDataParser();
    }

    /**
     * Matched against the section's dataParserTag; "default" unless a provider sets its own.
     */
    default String getTag() {
        return getAreaId();
    }

    /** The tag, under the name the parsers of a card's area (such as "repost") give it. */
    default String getAreaId() {
        return key();
    }

    /** The tag, under the name some section infos give it. */
    default String key() {
        return getParserName();
    }

    /** The default tag, under the name some providers ask for it. */
    default String getParserName() {
        return "default";
    }
}
