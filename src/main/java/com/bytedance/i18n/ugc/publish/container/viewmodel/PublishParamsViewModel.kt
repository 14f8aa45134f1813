package com.bytedance.i18n.ugc.publish.container.viewmodel

import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.bean.IUgcPublishParams

/**
 * The params the publish page was opened with, kept by the page's activity for its sections.
 */
class PublishParamsViewModel : ViewModel() {
    lateinit var publishParams: IUgcPublishParams
        private set

    fun updatePublishParams(params: IUgcPublishParams) {
        publishParams = params
    }
}

typealias ContainerParamsViewModel = PublishParamsViewModel
