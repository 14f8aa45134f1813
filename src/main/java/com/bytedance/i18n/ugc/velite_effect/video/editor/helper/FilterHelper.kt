package com.bytedance.i18n.ugc.velite_effect.video.editor.helper

import com.bytedance.i18n.mediaedit.editor.model.EditorDataModel
import com.bytedance.i18n.mediaedit.editor.model.FilterModel
import com.bytedance.i18n.ugc.filter.FilterComponent
import com.bytedance.i18n.ugc.filter.FilterComponentImpl
import com.bytedance.i18n.ugc.filter.view.FilterItem
import com.bytedance.i18n.ugc.velite_effect.video.editor.EditorActivity
import com.bytedance.i18n.ugc.velite_effect.video.editor.utils.ActivityObserver

/**
 * Connects the filter panel to the editor: it opens on the model's filter, and a filter chosen
 * there (or none) goes into the model and the preview.
 */
class FilterHelper(private val activity: EditorActivity) {
    fun provideComponent(): FilterComponent = FilterComponentImpl(activity)

    fun initWithModel(model: EditorDataModel) {
        activity.mFilterComponent.filterViewModel.selectedFilter.value = model.filterModel?.let { FilterItem(it.effectModel) }
    }

    fun bind() {
        activity.mFilterComponent.filterViewModel.selectedFilter.observe(activity, ActivityObserver(activity) { item ->
            val model = activity.liteMediaEditor.dataModel ?: return@ActivityObserver
            if (model.filterModel?.effectModel != item?.effectModel) {
                model.filterModel = item?.let { FilterModel(it.effectModel) }
                activity.liteMediaEditor.refresh()
            }
        })
    }
}
