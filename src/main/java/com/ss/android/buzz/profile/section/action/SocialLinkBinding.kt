/*
 * Writes one social account onto the profile. SocialLinkHandler picks a pair of buzzProfile fields
 * by the action's platform key, storing the name as the account id and the link as the URL.
 */
package com.ss.android.buzz.profile.section.action

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.profile.section.ProfileRootModel

@ServiceBinding(value = UpdaterProvider::class)
class SocialLinkBinding : UpdaterProvider {
    override fun getActionClass(): Class<out SectionAction> = SocialLinkAction::class.java
    override fun getModelClass(): Class<out Any> = ProfileRootModel::class.java
    override fun getUpdater(): SectionUpdater<*, out SectionAction> = SocialLinkHandler()
    class SocialLinkHandler : SectionUpdater<ProfileRootModel, SocialLinkAction> {
        override fun update(model: ProfileRootModel, action: SocialLinkAction) {
            // Matching uses exact, case-sensitive string equality on four keys. Any other
            // platform, or a differently cased one such as "YouTube", takes no branch and leaves
            // the profile unchanged. Each branch writes both fields, so an earlier name and link
            // for that platform are replaced together.
            when (action.platform) {
                "youtube" -> {
                    model.buzzProfile.youtubeChannelId = action.name
                    model.buzzProfile.youtubeChannelUrl = action.link
                }
                "twitter" -> {
                    model.buzzProfile.twitterId = action.name
                    model.buzzProfile.twitterUrl = action.link
                }
                "tiktok" -> {
                    model.buzzProfile.tiktokId = action.name
                    model.buzzProfile.tiktokChannelUrl = action.link
                }
                "instagram" -> {
                    model.buzzProfile.instagramId = action.name
                    model.buzzProfile.instagramUrl = action.link
                }
            }
        }
    }
}
