package com.bytedance.i18n.sdk.comment_component.temp_setting

import com.bytedance.i18n.network.weaknetwork.WeakNetworkConfig

/**
 * The value of WeakNetworkConfig while the server has sent none.
 */
class WeakNetworkConfigDefault {
    fun newInstance(): WeakNetworkConfig = WeakNetworkConfig()
}
