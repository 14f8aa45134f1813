/*
 * Registers through ServiceBinding an UpdaterProvider for ProfileSectionData models and
 * SectionDataAction actions. Its updater reads the payload that each action carries and writes it
 * into the root model in place, covering the follow state, the following count and the follow
 * recommendations.
 */
package com.ss.android.buzz.profile.section

import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.sdk.core.section.dataflow.SectionAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionDataAction
import com.bytedance.i18n.sdk.core.section.dataflow.SectionUpdater
import com.bytedance.i18n.sdk.core.section.dataflow.UpdaterProvider
import com.ss.android.buzz.profile.section.data.FollowEventData
import com.ss.android.buzz.profile.section.data.FollowingCountData
import com.ss.android.buzz.profile.section.data.OtherFollowStateData
import com.ss.android.buzz.profile.section.data.RecommendUserData
import com.ss.android.buzz.profile.section.data.SelfFollowStateData

/**
 * Puts the data that the profile page sends into the header sections' root data.
 */
@ServiceBinding(value = UpdaterProvider::class)
class ProfileSectionDataFlow : UpdaterProvider {
    override fun getModelClass(): Class<*> = ProfileSectionData::class.java

    override fun getActionClass(): Class<out SectionAction> = SectionDataAction::class.java

    override fun getUpdater(): SectionUpdater<*, out SectionAction> = ProfileDataUpdater()

    class ProfileDataUpdater : SectionUpdater<ProfileSectionData, SectionDataAction> {
        override fun update(model: ProfileSectionData, action: SectionDataAction) {
            // The payload's runtime type picks the field, and a payload of any other type leaves
            // the model unchanged. All three follow-state types set the same isFollowedByMe flag.
            // RecommendUserData changes its own user object rather than the root model: followed
            // true marks that recommended BuzzProfile as followed.
            when (val data = action.data) {
                is FollowingCountData -> model.buzzProfile.followingsCount = data.count
                is SelfFollowStateData -> model.buzzProfile.isFollowedByMe = data.isFollowed
                is OtherFollowStateData -> model.buzzProfile.isFollowedByMe = data.isFollowed
                is FollowEventData -> model.buzzProfile.isFollowedByMe = data.isFollow
                is RecommendUserData -> data.user.isFollowedByMe = data.followed
                is ProfileRecommendFollowData -> model.recommendFollowModel = data.model
            }
        }
    }
}
