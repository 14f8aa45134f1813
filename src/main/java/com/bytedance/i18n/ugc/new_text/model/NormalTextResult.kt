package com.bytedance.i18n.ugc.new_text.model

import com.bytedance.i18n.mediaedit.editor.model.NormalTextParam

/**
 * 普通文字参数
 */
data class NormalTextResult(val id: Int?, val param: NormalTextParam, val replaceId: Int?)
