/*
 * Mirrors the other-user button parser but targets ProfileRebrandingOtherButtonSection, so both
 * section variants get the same ProfileOtherButtonData from the same ProfileRootModel. The
 * converter reads buzzProfile and recommendFollowModel and builds one data object per parse call.
 * It hands that object to setFetcherValue together with the section's dataParser.
 */
package com.ss.android.buzz.profile.section.button.other

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataparse.DataParser
import com.bytedance.i18n.sdk.core.section.dataparse.DataParserProvider
import com.bytedance.i18n.sdk.core.section.section.AbsSection
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(
    value = DataParserProvider::class
)
class ProfileRebrandingOtherButtonParser: DataParserProvider {
    override fun getDataClass(): Class<*> {
        return ProfileRootModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return ProfileRebrandingOtherButtonSection::class.java
    }

    /**
     * A new converter is created on each call; it keeps no state between parses.
     */
    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return ProfileRebrandingOtherButtonDataConverter()
    }

    class ProfileRebrandingOtherButtonDataConverter: DataParser<ProfileRootModel, ProfileRebrandingOtherButtonSection> {
        override fun parse(
            data: ProfileRootModel,
            section: ProfileRebrandingOtherButtonSection,
            cacheData: Map<Class<out Any>, List<Any>>?
        ) {
            val fetcher = section.dataParser

            // Keep this field list in step with ProfileOtherButtonParser, since both fill the same
            // data class by position.
            setFetcherValue(fetcher, ProfileOtherButtonData(
                data.buzzProfile.userId,
                data.buzzProfile.name,
                data.buzzProfile.banStatus,
                data.buzzProfile.isBlockingProfile,
                data.buzzProfile.isFollowedByMe,
                data.buzzProfile.isFollowingMe,
                data.buzzProfile.isIMAllowed,
                data.recommendFollowModel,
                data.buzzProfile.mediaId
            ))
        }
    }
}
