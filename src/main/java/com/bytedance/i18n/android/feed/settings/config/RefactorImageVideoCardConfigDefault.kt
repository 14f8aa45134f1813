package com.bytedance.i18n.android.feed.settings.config

/**
 * The value of RefactorImageVideoCardConfig while the server has sent none.
 */
class RefactorImageVideoCardConfigDefault {
    fun getDefault(): RefactorImageVideoCardConfig = RefactorImageVideoCardConfig()
}
