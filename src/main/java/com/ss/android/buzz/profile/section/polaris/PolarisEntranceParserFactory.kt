/*
 * Registers a parser factory that links ProfileRootModel to PolarisEntranceSection. Its parser
 * passes the model's polarisEntranceModel into the section's dataFetcher. The section reads that
 * value in canShowLogic to decide whether it appears, and in onBindView to fill its views.
 */
package com.ss.android.buzz.profile.section.polaris

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserFactory
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(value = DataParserFactory::class)
class PolarisEntranceParserFactory : DataParserFactory {
    override fun getDataClass(): Class<*> {
        return ProfileRootModel::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return PolarisEntranceDataParser()
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return PolarisEntranceSection::class.java
    }

    class PolarisEntranceDataParser : DataParser<ProfileRootModel, PolarisEntranceSection> {
        override fun parse(data: ProfileRootModel, section: PolarisEntranceSection, extras: Map<Class<out Any>, List<Any>>?) {
            // extras is not used. The model field is passed on without any checks.
            setFetcherValue(section.dataFetcher, data.polarisEntranceModel)
        }
    }

}
