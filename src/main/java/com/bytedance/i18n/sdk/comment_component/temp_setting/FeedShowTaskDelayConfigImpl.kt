package com.bytedance.i18n.sdk.comment_component.temp_setting

/**
 * The value of ConfigDecoder while the server has sent none.
 */
class FeedShowTaskDelayConfigImpl {
    fun newInstance(): ConfigDecoder = ConfigDecoder()
}
