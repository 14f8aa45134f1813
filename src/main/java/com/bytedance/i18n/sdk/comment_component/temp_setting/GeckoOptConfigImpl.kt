package com.bytedance.i18n.sdk.comment_component.temp_setting

/**
 * The value of GeckoOptConfig while the server has sent none.
 */
class GeckoOptConfigImpl {
    fun newInstance(): GeckoOptConfig = GeckoOptConfig()
}
