/*
 * Registers the other-user button section with the section framework: ProfileRootModel is the
 * input, ProfileOtherButtonSection is the target, and a converter maps one into the other. The
 * converter copies eight buzzProfile fields plus recommendFollowModel into a new
 * ProfileOtherButtonData. It then passes that object, with the section's dataParser, to
 * setFetcherValue. Values are passed as read, without conversion.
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
class ProfileOtherButtonParser: DataParserProvider {
    override fun getDataClass(): Class<*> {
        return ProfileRootModel::class.java
    }

    override fun getSectionClass(): Class<out AbsSection<*>> {
        return ProfileOtherButtonSection::class.java
    }

    override fun getDataParser(): DataParser<*, out AbsSection<*>> {
        return ProfileOtherButtonDataConverter()
    }

    class ProfileOtherButtonDataConverter: DataParser<ProfileRootModel, ProfileOtherButtonSection> {
        override fun parse(
            data: ProfileRootModel,
            section: ProfileOtherButtonSection,
            cacheData: Map<Class<out Any>, List<Any>>?
        ) {
            val fetcher = section.dataParser

            // Arguments are positional and must follow the ProfileOtherButtonData constructor
            // order; banStatus and the three Booleans would still compile if swapped.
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
