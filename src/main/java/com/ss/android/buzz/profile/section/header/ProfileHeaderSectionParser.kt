/*
 * Registers through ServiceBinding a SectionParser that pairs ProfileRootModel data with
 * ProfileHeaderSectionGroup. The section framework asks it for the data class, the section class
 * and a DataParser. That DataParser builds a new ProfileHeaderData from the root model on each
 * parse call and hands it to the group's dataParser5. Header fields are copied across one by one,
 * so a field added to ProfileHeaderData has to be filled in here as well.
 */
package com.ss.android.buzz.profile.section.header

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.SectionParser
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(service = SectionParser::class)
class ProfileHeaderSectionParser : SectionParser {

    /**
     * The model type this parser handles; the framework pairs it with the section class below.
     */
    override fun getDataClass(): Class<*> {
        return ProfileRootModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return ProfileHeaderSectionGroup::class.java
    }

    /**
     * Builds a new ProfileHeaderDataParser on each call and never returns null.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>>? {
        return ProfileHeaderDataParser()
    }

    class ProfileHeaderDataParser :
        DataParser<ProfileRootModel, ProfileHeaderSectionGroup> {
        /**
         * Only data and sectionGroup are read; allData is not consulted.
         */
        override fun parse(
            data: ProfileRootModel,
            sectionGroup: ProfileHeaderSectionGroup,
            allData: Map<Class<out Any>, List<Any>>?
        ) {
            // Hands the header data to the group's header fetcher. The thumbnail avatar comes from
            // the root model; every other field comes from buzzProfile.
            setData(
                sectionGroup.dataParser5,
                ProfileHeaderData(
                    userId = data.buzzProfile.userId,
                    backgroundUrl = data.buzzProfile.backgroundUrl,
                    backgroundOriginUrl = data.buzzProfile.backgroundOriginUrl,
                    avatarUrl = data.buzzProfile.avatarUrl,
                    avatarPendantUrl = data.buzzProfile.avatarPendantUrl,
                    thumbAvatarUrl = data.thumbAvatarUrl,
                    originAvatarUrl = data.buzzProfile.iconOriginUrl
                )
            )
        }
    }
}
