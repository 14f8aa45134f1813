/*
 * Registers, as a SectionProvider service, ProfileRebrandingFollowInfoSection for ProfileRootModel
 * data. It also supplies the parser that fills the section's dataFetcher with the root model's
 * buzzProfile, which the section reads when it binds and when it decides whether to show.
 */
package com.ss.android.buzz.profile.section.followinfo

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(SectionProvider::class)
class ProfileRebrandingFollowInfoSectionProvider : SectionProvider {

    override fun getDataClass(): Class<*> = ProfileRootModel::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> =
        ProfileRebrandingFollowInfoSection::class.java

    override fun getDataParser(): DataParser<*, out AbsSection<*>> =
        ProfileRebrandingFollowInfoDataParser()

    class ProfileRebrandingFollowInfoDataParser :
        DataParser<ProfileRootModel, ProfileRebrandingFollowInfoSection> {
        override fun parse(
            data: ProfileRootModel,
            section: ProfileRebrandingFollowInfoSection,
            payload: Map<Class<out Any>, List<Any>>?
        ) {
            // The payload is not read, so each parse stores the whole profile, and the section's
            // own payload handling decides what to rebind.
            setData(section.dataFetcher, data.buzzProfile)
        }
    }
}
