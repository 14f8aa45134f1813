// Stand-in for the maker's reward-page SDK (LuckyCat): told how a settings fetch ended.
package com.bytedance.ug.sdk.luckycat.api.callback

interface SettingsFetchListener {
    fun onSuccess()

    fun onFailure()
}
