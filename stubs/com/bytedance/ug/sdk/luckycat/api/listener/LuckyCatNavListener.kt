// Stand-in for the maker's reward-page SDK (LuckyCat): handed the reward settings when they arrive.
package com.bytedance.ug.sdk.luckycat.api.listener

interface LuckyCatNavListener {
    fun onSettingsUpdated(settingData: String?)
}
