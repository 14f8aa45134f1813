/*
 * Looks up the stored editor model for veStateId and returns its template settings converted to
 * TemplateParam. It returns null when the model or its mediaMeta is missing, when the meta is not
 * a TemplateBgModel, or when that model has no template param.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import com.bytedance.i18n.di.ClassRegistry
import com.bytedance.i18n.mediaedit.editor.model.TemplateBgModel
import com.bytedance.i18n.ugc.common_model.template.TemplateParam
import com.bytedance.i18n.ugc.common_model.template.toTemplateParam
import com.bytedance.i18n.ugc.vestatestore.EditorStateStore

internal class TemplateExtrasLoader(
    private val veStateId: Long,
) {
    suspend operator fun invoke(): TemplateParam? {
        val model = ClassRegistry.getService(EditorStateStore::class.java, 453, 2).getModel(veStateId)
            ?.mediaMeta ?: return null
        val templateModel = model as? TemplateBgModel ?: return null
        val templateParam = templateModel.templateParam ?: return null
        return templateParam.toTemplateParam()
    }
}
