/*
 * Registers, via @ServiceBinding, a SectionDataParserProvider that pairs ProfileRootModel data
 * with ProfileForbiddenSpeechSection. Its nested parser copies userId, banStatus and limitDate
 * from data.buzzProfile into the section's dataFetcher, which canShowLogic and onBindView read
 * afterwards.
 */
package com.ss.android.buzz.profile.section.forbidden

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionDataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(SectionDataParserProvider::class)
class ProfileForbiddenSpeechSectionFactory : SectionDataParserProvider {
    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return ProfileForbiddenSpeechDataParser()
    }

    override fun getDataClass(): Class<*> {
        return ProfileRootModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return ProfileForbiddenSpeechSection::class.java
    }

    class ProfileForbiddenSpeechDataParser : DataParser<ProfileRootModel, ProfileForbiddenSpeechSection> {
        override fun parse(data: ProfileRootModel, section: ProfileForbiddenSpeechSection, helperFactory: Map<Class<out Any>, List<Any>>?) {
            // A fresh ProfileForbiddenSpeechData is built on each parse call, and helperFactory is
            // not consulted.
            injectData(section.dataFetcher, ProfileForbiddenSpeechData(data.buzzProfile.userId, data.buzzProfile.banStatus, data.buzzProfile.limitDate))
        }
    }
}
