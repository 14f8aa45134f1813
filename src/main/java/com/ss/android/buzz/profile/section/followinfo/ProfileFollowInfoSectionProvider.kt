/*
 * Registers, as a SectionProvider service, the link between ProfileRootModel data and
 * ProfileFollowInfoSection, whose parser hands the model's buzzProfile to the section.
 */
package com.ss.android.buzz.profile.section.followinfo

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(SectionProvider::class)
class ProfileFollowInfoSectionProvider : SectionProvider {

    override fun getDataClass(): Class<*> = ProfileRootModel::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = ProfileFollowInfoSection::class.java

    override fun getDataParser(): DataParser<*, out AbsSection<*>> = ProfileFollowInfoDataParser()

    class ProfileFollowInfoDataParser : DataParser<ProfileRootModel, ProfileFollowInfoSection> {
        override fun parse(
            data: ProfileRootModel,
            section: ProfileFollowInfoSection,
            payload: Map<Class<out Any>, List<Any>>?
        ) {
            // Passes the model's buzzProfile into the section's profileFetcher through setData;
            // the payload is not read, so every parse sets the whole profile.
            setData(section.profileFetcher, data.buzzProfile)
        }
    }
}
