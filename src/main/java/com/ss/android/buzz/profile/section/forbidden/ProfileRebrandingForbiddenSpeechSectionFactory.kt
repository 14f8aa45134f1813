/*
 * Registers, via @ServiceBinding, a SectionDataParserProvider that binds ProfileRootModel data to
 * ProfileRebrandingForbiddenSpeechSection. Its nested parser copies the buzzProfile fields userId,
 * banStatus and limitDate into that section's dataFetcher. The section then uses them to decide
 * visibility and to format the ban time.
 */
package com.ss.android.buzz.profile.section.forbidden

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionDataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(SectionDataParserProvider::class)
class ProfileRebrandingForbiddenSpeechSectionFactory : SectionDataParserProvider {
    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return ProfileRebrandingForbiddenSpeechDataParser()
    }

    override fun getDataClass(): Class<*> {
        return ProfileRootModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return ProfileRebrandingForbiddenSpeechSection::class.java
    }

    class ProfileRebrandingForbiddenSpeechDataParser : DataParser<ProfileRootModel, ProfileRebrandingForbiddenSpeechSection> {
        override fun parse(data: ProfileRootModel, section: ProfileRebrandingForbiddenSpeechSection, helperFactory: Map<Class<out Any>, List<Any>>?) {
            // Builds the shared ProfileForbiddenSpeechData type on every parse. helperFactory is
            // ignored.
            injectData(section.dataFetcher, ProfileForbiddenSpeechData(data.buzzProfile.userId, data.buzzProfile.banStatus, data.buzzProfile.limitDate))
        }
    }
}
