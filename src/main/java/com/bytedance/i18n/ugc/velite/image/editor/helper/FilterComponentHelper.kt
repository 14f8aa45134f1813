package com.bytedance.i18n.ugc.velite.image.editor.helper

import androidx.lifecycle.Observer
import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.mediaedit.editor.model.FilterModel
import com.bytedance.i18n.ugc.filter.FilterComponent
import com.bytedance.i18n.ugc.filter.FilterComponentImpl
import com.bytedance.i18n.ugc.filter.view.FilterItem
import com.bytedance.i18n.ugc.velite.image.editor.EditorActivity

/**
 * Connects the filter panel to the editor: it opens on the model's filter, and a filter chosen
 * there (or none) goes into the model and the preview.
 */
class FilterComponentHelper(private val activity: EditorActivity) {
    fun createComponent(): FilterComponent = FilterComponentImpl(activity)

    fun bindData(dataModel: EditorDataModel) {
        activity.mFilterComponent.filterViewModel.selectedFilter.value = dataModel.filterModel?.let { FilterItem(it.effectModel) }
    }

    fun start() {
        activity.mFilterComponent.filterViewModel.selectedFilter.observe(activity, Observer { item ->
            val model = activity.mLiteMediaEditor.dataModel ?: return@Observer
            if (model.filterModel?.effectModel != item?.effectModel) {
                model.filterModel = item?.let { FilterModel(it.effectModel) }
                activity.mLiteMediaEditor.refresh()
            }
        })
    }
}
