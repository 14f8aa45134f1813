/*
 * Gives DataParserProvider sixteen more names, one per typealias. An alias makes no new type, so
 * code written against any of these names compiles to DataParserProvider itself.
 */
package com.bytedance.i18n.sdk.core.section.dataparse

// Other names under which the feed code binds a DataParserProvider.
typealias DataParserFactory = DataParserProvider
typealias SectionParserProvider = DataParserProvider
typealias SectionProvider = DataParserProvider
typealias SectionDataParserProvider = DataParserProvider
typealias SectionInfo = DataParserProvider
typealias SectionDataProvider = DataParserProvider
typealias DataParseInfo = DataParserProvider
typealias DataConfig = DataParserProvider
typealias DataParserSpec = DataParserProvider
/**
 * A value of any alias can be passed where any other is expected.
 */
typealias SectionParser = DataParserProvider
typealias DataParseProvider = DataParserProvider
typealias SectionDescriptor = DataParserProvider
typealias SectionDataConfig = DataParserProvider
typealias DataParseConfig = DataParserProvider
typealias SectionFactory = DataParserProvider
typealias SectionDefinition = DataParserProvider
