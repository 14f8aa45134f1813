/*
 * Shows a guide card on the signed-in user's own profile and keeps per-account display state in
 * local settings. canShowLogic gates the section on a fetched profile and a stored show count.
 * onBindView then hides or binds the card from the guidance list and stored config, writing the
 * config back when it turns the card off.
 */
package com.ss.android.buzz.profile.section.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw2.helper.eventParamHelper
import com.bytedance.i18n.business.account.AccountService
import com.bytedance.i18n.common.settings.SettingsManager as LocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.core.section.dataparse.fetcherFor
import com.bytedance.i18n.sdk.core.section.section.Section
import com.bytedance.i18n.sdk.core.section.section.SectionConfig
import com.bytedance.i18n.sdk.core.section.section.SectionContext
import com.bytedance.i18n.sdk.core.section.section.SectionGroup
import com.bytedance.i18n.sdk.core.section.view.SectionPlaceHolderView
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.header.ProfileHeaderHelper
import com.ss.android.buzz.settings.IKevaProfileLocalSettings
import com.ss.android.buzz.settings.config.EditPromptConfig
import kotlinx.android.synthetic.main.profile_guide_layout.*
import world.social.group.video.share.R

class ProfileGuideSection(sectionPlaceHolderView: SectionPlaceHolderView, sectionContext: SectionContext, parent: SectionGroup<*>) : Section<SectionConfig>(sectionPlaceHolderView, sectionContext, parent) {
    val sectionTag = "ProfileGuideSection"
    val profileFetcher = fetcherFor<BuzzProfile>(this)

    override fun canShowLogic(): Boolean {
        // A stored showCount of 3 still shows the section, while 4 hides it. With no stored entry,
        // the default EditPromptConfig decides.
        return profileFetcher.fetchOrNull() != null && checkSectionShowState().showCount <= 3
    }

    // Guide card configs are stored per account id
    private fun checkSectionShowState(): EditPromptConfig {
        // Entries are keyed by the current user id. A missing map or entry yields a fresh
        // EditPromptConfig that is not saved here.
        val id = ClassRegistry.requireService(AccountService::class.java, 299, 1).currentUserId()
        return LocalSettings.obtainLocalSettings(IKevaProfileLocalSettings::class).getProfileGuideCardConfigs()?.get(id)
                ?: EditPromptConfig()
    }

    override fun onBindView() {
        val config = checkSectionShowState()
        val profile = profileFetcher.fetch()
        // The card shows only when banStatus isn't 1, the profile is the user's own, the guidance
        // list is non-empty and the config allows it. Any failed check hides the card.
        if (profile.banStatus != 1 && ProfileHeaderHelper.isSelf(profile) && profile.guidanceList?.isNotEmpty() == true && config.shouldShow) {
            val list = (profile.guidanceList?.filterNot { it.isFinish }
                    ?: listOf())
            // All guide tasks finished, not showing anymore
            if (config.firstShow && list.isEmpty()) {
                // The saved shouldShow=false makes later binds for this account take the outer
                // else branch. If firstShow is false, an all-finished list still shows the card.
                config.shouldShow = false
                saveGuideCardConfig(config)
                profile_guide.visibility = View.GONE
            } else {
                profile_guide.visibility = View.VISIBLE
                profile_guide.setEventParamHelper(eventParamHelper(this))
                profile_guide.bind(profile)
            }
        } else {
            profile_guide.visibility = View.GONE
        }
    }

    override fun createView(parent: ViewGroup): View {
        return LayoutInflater.from(context)
                .inflate(R.layout.profile_guide_layout, parent, false)
    }

    /**
     * Replaces only this account's entry in the stored map, then writes the whole map back.
     */
    private fun saveGuideCardConfig(config: EditPromptConfig) {
        val id = ClassRegistry.requireService(AccountService::class.java, 299, 1).currentUserId()
        val map = LocalSettings.obtainLocalSettings(IKevaProfileLocalSettings::class).getProfileGuideCardConfigs()
                ?: HashMap<Long, EditPromptConfig>()
        map[id] = config
        LocalSettings.obtainLocalSettings(IKevaProfileLocalSettings::class).setProfileGuideCardConfigs(map)
    }

    override fun onInitView() {
    }
}
