package com.bytedance.i18n.sdk.core.section.dataparse

// Other names under which the feed code binds a DataParserProvider.
typealias DataParserFactory = DataParserProvider
typealias SectionParserProvider = DataParserProvider
typealias SectionProvider = DataParserProvider
typealias SectionDataParserProvider = DataParserProvider
typealias SectionInfo = DataParserProvider
