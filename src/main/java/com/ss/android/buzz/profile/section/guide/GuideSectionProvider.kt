/*
 * Registers the profile guide section with the section framework. Root data of type
 * ProfileRootModel maps to ProfileGuideSection, and the nested parser hands the root model's
 * buzzProfile to that section's profileFetcher through fetchSectionData.
 */
package com.ss.android.buzz.profile.section.guide

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(SectionProvider::class)
class GuideSectionProvider : SectionProvider {

    override fun getDataClass(): Class<*> {
        return ProfileRootModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return ProfileGuideSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return ProfileGuideSectionParser()
    }

    class ProfileGuideSectionParser : DataParser<ProfileRootModel, ProfileGuideSection> {
        /**
         * The parser ignores parsedResult. Only data.buzzProfile reaches the section, through the
         * fetcher the section itself owns.
         */
        override fun parse(data: ProfileRootModel, section: ProfileGuideSection, parsedResult: Map<Class<out Any>, List<Any>>?) {
            fetchSectionData(section.profileFetcher, data.buzzProfile)
        }
    }

}
