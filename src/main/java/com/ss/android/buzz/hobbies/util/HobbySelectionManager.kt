/*
 * Keeps the interests the user has picked in memory, publishes each change through
 * interestsLiveData, and decides whether the pick-interest dialog should appear. toggleInterest
 * always installs a new list instead of mutating the old one, so observers and earlier readers of
 * selectedInterests hold separate snapshots.
 */
package com.ss.android.buzz.hobbies.util

import androidx.lifecycle.MutableLiveData
import com.bytedance.i18n.business.helo.entrance.settings.IHeloEntranceLocalSettings
import com.bytedance.i18n.common.settings.accessors.obtainLocalSettings
import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.sdk.app_install.AppInstallState
import com.ss.android.buzz.BuzzExperimentSettings
import com.ss.android.buzz.hobbies.model.HobbyInfo

object HobbySelectionManager {
    /** The one instance, as callers name it. */
    val instance: HobbySelectionManager get() = this

    val interestsLiveData = MutableLiveData<List<HobbyInfo>>()

    var selectedInterests: MutableList<HobbyInfo> = mutableListOf()

    fun isNotSelected(hobbyInfo: HobbyInfo): Boolean {
        return !selectedInterests.contains(hobbyInfo)
    }

    /**
     * Membership is tested with equals, but removal drops every entry with the same id and copies
     * the rest. Adding appends, so the list keeps pick order, which HobbyStatsReporter reports.
     */
    fun toggleInterest(hobbyInfo: HobbyInfo) {
        if (selectedInterests.contains(hobbyInfo)) {
            selectedInterests = selectedInterests.filter {
                it.id != hobbyInfo.id
            }.map { it.copy() }.toMutableList()
        } else {
            selectedInterests = buildList {
                addAll(selectedInterests)
                add(hobbyInfo)
            }.toMutableList()
        }
        // LiveData.setValue must be called on the main thread.
        interestsLiveData.setValue(selectedInterests)
    }

    val dialogVisibleLiveData = MutableLiveData<Boolean>(false)

    fun shouldShowSelectDialog(): Boolean {
        val isFreshInstall = AppInstallState.isFreshInstall()
        val hasShowSelectDialog = obtainLocalSettings(IHeloEntranceLocalSettings::class).hasShownSelectInterestDialog()
        val isDialogAbTestEnabled = ClassRegistry.require(BuzzExperimentSettings::class.java, 576, 2).getSelectInterestDialogType() != 0
        // All three must hold: the experiment value is nonzero, the install is fresh, and the
        // dialog has not yet been shown.
        return isDialogAbTestEnabled && isFreshInstall && !hasShowSelectDialog
    }

    fun getSelectedOrSettingsInterests(): List<HobbyInfo> {
        // An in-memory selection wins; only an empty selection falls back to the stored list.
        return if (selectedInterests.size > 0) {
            selectedInterests
        } else {
            obtainLocalSettings(IHeloEntranceLocalSettings::class).userSelectInterestList
        }
    }
}
