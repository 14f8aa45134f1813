package com.bytedance.i18n.sdk.comment_component.temp_setting

/**
 * The value of FbRelationConfig while the server has sent none.
 */
class FbRelationConfigImpl {
    fun newInstance(): FbRelationConfig = FbRelationConfig()
}
