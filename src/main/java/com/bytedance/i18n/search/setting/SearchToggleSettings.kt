/*
 * Answers search feature checks by passing a local switch override and a remote settings flag to
 * FeatureToggle.resolve. When the remote flag is null, false is passed in its place. The config
 * check uses searchConfigOverride, while all seven entrance checks share searchEntranceOverride,
 * so that one override applies to every entrance at once. isSearchSwitchEnabled and
 * isSearchWordSwitchEnabled bypass this pattern: the first asks SearchSwitch, and the second
 * returns the launch setting with no override.
 */
package com.bytedance.i18n.search.setting

import com.bytedance.i18n.common.settings.accessors.obtainSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.di.ServiceBinding
import com.bytedance.i18n.experiment.switches.FeatureToggle
import com.bytedance.i18n.experiment.switches.LocalSwitches
import com.bytedance.i18n.search.switches.SearchSwitch
import com.ss.android.buzz.search.SearchFeatureSettings

@ServiceBinding(value = SearchFeatureSettings::class)
class SearchToggleSettings : SearchFeatureSettings {

    override fun isSearchConfigEnabled(): Boolean {
        val featureToggle = FeatureToggle
        // The override is looked up again through ClassRegistry on every call; it is not stored in
        // a field.
        val featureSwitchValue = ClassRegistry.require(LocalSwitches::class.java, 732, 1).searchConfigOverride()
        // isEnabled() can return null, for example when no remote value exists, and the elvis
        // operator below turns that null into false.
        val bl = obtainSettings(ISearchSettings::class).getSearchConfig().isEnabled()
        return featureToggle.resolve(featureSwitchValue, bl ?: false)
    }

    override fun isHomeEntranceShown(): Boolean {
        val featureToggle = FeatureToggle
        // This override value is the same one read by the feed, topic, profile, discover, video
        // and channel checks.
        val featureSwitchValue = ClassRegistry.require(LocalSwitches::class.java, 732, 1).searchEntranceOverride()
        // Entrance flags come from ISearchLaunchSettings, the settings that
        // SearchSettingsLaunchTask reads during launch, not from ISearchSettings.
        val bool = obtainSettings(ISearchLaunchSettings::class).getSearchEntranceConfig().showHomeEntrance()
        return featureToggle.resolve(featureSwitchValue, bool ?: false)
    }

    override fun isFeedEntranceShown(): Boolean {
        val featureToggle = FeatureToggle
        val featureSwitchValue = ClassRegistry.require(LocalSwitches::class.java, 732, 1).searchEntranceOverride()
        val bl = obtainSettings(ISearchLaunchSettings::class).getSearchEntranceConfig().showFeedEntrance()
        return featureToggle.resolve(featureSwitchValue, bl ?: false)
    }

    override fun isTopicEntranceShown(): Boolean {
        val featureToggle = FeatureToggle
        val featureSwitchValue = ClassRegistry.require(LocalSwitches::class.java, 732, 1).searchEntranceOverride()
        val bool = obtainSettings(ISearchLaunchSettings::class).getSearchEntranceConfig().showTopicEntrance()
        return featureToggle.resolve(featureSwitchValue, bool ?: false)
    }

    override fun isProfileEntranceShown(): Boolean {
        val featureToggle = FeatureToggle
        val featureSwitchValue = ClassRegistry.require(LocalSwitches::class.java, 732, 1).searchEntranceOverride()
        val bl = obtainSettings(ISearchLaunchSettings::class).getSearchEntranceConfig().showProfileEntrance()
        return featureToggle.resolve(featureSwitchValue, bl ?: false)
    }

    override fun isDiscoverEntranceShown(): Boolean {
        val featureToggle = FeatureToggle
        val featureSwitchValue = ClassRegistry.require(LocalSwitches::class.java, 732, 1).searchEntranceOverride()
        val bl = obtainSettings(ISearchLaunchSettings::class).getSearchEntranceConfig().showDiscoverEntrance()
        return featureToggle.resolve(featureSwitchValue, bl ?: false)
    }

    override fun isVideoEntranceShown(): Boolean {
        val featureToggle = FeatureToggle
        val featureSwitchValue = ClassRegistry.require(LocalSwitches::class.java, 732, 1).searchEntranceOverride()
        val bl = obtainSettings(ISearchLaunchSettings::class).getSearchEntranceConfig().showVideoEntrance()
        return featureToggle.resolve(featureSwitchValue, bl ?: false)
    }

    override fun isChannelEntranceShown(): Boolean {
        val featureToggle = FeatureToggle
        val featureSwitchValue = ClassRegistry.require(LocalSwitches::class.java, 732, 1).searchEntranceOverride()
        // As in the other entrance checks, a null remote flag reaches resolve as false.
        val bl = obtainSettings(ISearchLaunchSettings::class).getSearchEntranceConfig().showChannelEntrance()
        return featureToggle.resolve(featureSwitchValue, bl ?: false)
    }

    override fun isSearchSwitchEnabled(): Boolean {
        // No local override or remote setting is consulted here; the result comes from
        // SearchSwitch alone.
        return SearchSwitch.isEnabled()
    }

    /** The home tab's search bar rolls its suggested words while the launch setting shows them. */
    override fun isSearchWordSwitchEnabled(): Boolean {
        // Unlike the entrance checks, no local override is applied, so the remote launch setting
        // decides on its own.
        return obtainSettings(ISearchLaunchSettings::class).getShowSearchBarWord()
    }
}
