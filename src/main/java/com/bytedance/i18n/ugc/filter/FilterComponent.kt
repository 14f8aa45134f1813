package com.bytedance.i18n.ugc.filter

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.bytedance.i18n.ugc.common_model.message.MessageLiveData

/**
 * An editor's filter feature: its panel icon, its panel, the chosen filter, and the message that
 * the panel closed.
 */
interface FilterComponent {
    val filterViewModel: FilterViewModel

    fun createView(context: Context): View

    fun createFragment(): Fragment

    fun filterState(): FilterState

    interface FilterState {
        fun closeEvent(): MessageLiveData<Unit>
    }
}
