/*
 * Registers through ServiceBinding a DataParserProvider that pairs ProfileRootModel data with
 * ProfileUserInfoSectionGroup. Its parser hands the model's buzzProfile to the section's
 * profileData fetcher.
 */
package com.ss.android.buzz.profile.section.userinfo

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.profile.section.ProfileRootModel

/** Routes the profile page's ProfileRootModel to ProfileUserInfoSectionGroup, which shows its buzzProfile. */
@ServiceBinding(value = DataParserProvider::class)
class ProfileUserInfoSectionParser : DataParserProvider {
    override fun getDataClass(): Class<*> = ProfileRootModel::class.java

    override fun getSectionClass(): Class<out AbsSection<*>> = ProfileUserInfoSectionGroup::class.java

    override fun getDataParser(): DataParser<*, out AbsSection<*>> = ProfileUserInfoDataParser()

    class ProfileUserInfoDataParser : DataParser<ProfileRootModel, ProfileUserInfoSectionGroup> {
        override fun parse(
            data: ProfileRootModel,
            section: ProfileUserInfoSectionGroup,
            cacheData: Map<Class<out Any>, List<Any>>?
        ) {
            // Only buzzProfile is passed on. cacheData and the model's other fields go unread, so
            // a change to recommendFollowModel, for example, does not reach this section here.
            setFetcherValue(section.profileData, data.buzzProfile)
        }
    }
}
