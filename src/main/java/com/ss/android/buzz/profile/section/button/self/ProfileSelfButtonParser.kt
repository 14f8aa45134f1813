/*
 * Registers the self-profile button section with the framework: ProfileRootModel is the input and
 * ProfileSelfButtonSection the target. Unlike the other-user parsers, the converter builds no
 * intermediate object. It passes the whole buzzProfile straight to the section's profileData
 * through setFetcherValue.
 */
package com.ss.android.buzz.profile.section.button.self

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(
    value = DataParserProvider::class
)
class ProfileSelfButtonParser: DataParserProvider {
    override fun getDataClass(): Class<*> {
        return ProfileRootModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return ProfileSelfButtonSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return ProfileSelfButtonDataConverter()
    }

    class ProfileSelfButtonDataConverter: DataParser<ProfileRootModel, ProfileSelfButtonSection> {
        override fun parse(
            data: ProfileRootModel,
            section: ProfileSelfButtonSection,
            cacheData: Map<Class<out Any>, List<Any>>?
        ) {
            // cacheData is not read here, so only the current ProfileRootModel feeds the section.
            setFetcherValue(section.profileData, data.buzzProfile)
        }
    }
}
