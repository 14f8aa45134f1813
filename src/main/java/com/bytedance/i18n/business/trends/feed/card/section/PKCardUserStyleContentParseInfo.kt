/*
 * Declares, under the DataParseInfo binding, that PKCardModelVersion2 data fills
 * DoPreloadTopicDetailPagePKCardUserStyleContentSection through PKCardUserStyleContentParser. The
 * section, parser and data classes returned here must agree.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import com.bytedance.i18n.business.trends.model.PKCardModelVersion2
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParseInfo
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.section.AbsSection

@ServiceBinding(DataParseInfo::class)
class PKCardUserStyleContentParseInfo : DataParseInfo {
    override fun getSectionClass(): Class<out AbsSection<*>> {
        return DoPreloadTopicDetailPagePKCardUserStyleContentSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        // Each call creates a new parser, and that parser has no fields.
        return PKCardUserStyleContentParser()
    }

    override fun getDataClass(): Class<*> {
        return PKCardModelVersion2::class.java
    }
}
