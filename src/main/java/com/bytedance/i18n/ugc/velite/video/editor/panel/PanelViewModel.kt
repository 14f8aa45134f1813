package com.bytedance.i18n.ugc.velite.video.editor.panel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The lite video editor's panel state, shared through the activity: the icon tapped last and the
 * tip to show over the cover icon.
 */
class PanelViewModel : ViewModel() {
    private val iconClick = MutableLiveData<PanelIconType>()
    private val coverTip = MutableLiveData<String>()

    fun getIconClick(): MutableLiveData<PanelIconType> = iconClick

    fun getCoverTip(): LiveData<String> = coverTip
}
