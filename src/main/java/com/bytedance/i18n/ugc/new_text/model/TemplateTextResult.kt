package com.bytedance.i18n.ugc.new_text.model

import com.bytedance.i18n.mediaedit.editor.model.TemplateTextParam

/**
 * 模板文字
 */
data class TemplateTextResult(val id: Int?, val currentEditParam: TemplateEditParam?, val param: TemplateTextParam, val replaceId: Int?)
