package com.bytedance.i18n.sdk.comment_component.temp_setting

/**
 * The value of BaseMusicPlayer while the server has sent none.
 */
class DeepFollowConfigImpl {
    fun newInstance(): BaseMusicPlayer = BaseMusicPlayer()
}
