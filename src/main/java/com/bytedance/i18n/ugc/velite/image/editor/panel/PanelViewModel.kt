package com.bytedance.i18n.ugc.velite.image.editor.panel

import androidx.lifecycle.ViewModel
import com.bytedance.i18n.ugc.common_model.message.MessageChannel

/**
 * The lite image editor's panel state, shared through the activity: the icons tapped.
 */
class PanelViewModel : ViewModel() {
    private val panelClick = MessageChannel<PanelIconType>()

    fun panelClickEvent(): MessageChannel<PanelIconType> = panelClick
}
