package com.ss.android.buzz.pushsetting.presenter

/**
 * What the push setting rows ask of the screen that shows them.
 */
interface PushSettingContract {
    fun canShowItem(settingId: Int, activeModule: Int): Boolean?

    fun updateSwitches(checked: Boolean)

    fun setupRecyclerView()

    // A retry loads the list again.
    fun retry() {
        setupRecyclerView()
    }

    // The master switch turns every item switch on or off with it.
    fun onSwitchChanged(isChecked: Boolean) {
        updateSwitches(isChecked)
    }
}
