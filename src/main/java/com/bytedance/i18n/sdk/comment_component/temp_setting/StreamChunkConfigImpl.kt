package com.bytedance.i18n.sdk.comment_component.temp_setting

/**
 * The value of StreamChunkConfig while the server has sent none.
 */
class StreamChunkConfigImpl {
    fun newInstance(): StreamChunkConfig = StreamChunkConfig()
}
